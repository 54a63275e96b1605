<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>审批</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<form id="f" onsubmit="return send()">
	<p><b>${fn:escapeXml(bizName)}</b>
		<label><input type="radio" name="proResultType" value="approve" checked>同意</label>
		<label><input type="radio" name="proResultType" value="disagree">不同意</label>
		<a href="${ctx}/act/pendTask/processHistory?instId=${fn:escapeXml(pendTask.instId)}" target="_blank">流程历史</a></p>
	<p>审批意见<br><textarea name="proOpinion" rows="4" cols="50" maxlength="512" required></textarea></p>
	<p><button>确定</button></p>
</form>
<script>
var task = {};
jd.post('/act/pendTask/findById', {id: '${fn:escapeXml(pendTask.id)}'}, function (t) { task = t; });
function send() {
	if (!task.id) { alert('该待办不存在或不由您办理'); return false; }
	var d = new FormData(document.getElementById('f'));
	d.set('taskId', task.id); d.set('actInstId', task.instId); d.set('bizId', task.bizId); d.set('proType', 'sp');
	d.set('isMobileRmd', 0); d.set('isMailRmd', 0);
	jd.post('/act/engine/completeProcess', d, function (r) {
		alert(r.success ? r.msg : '办理失败：' + ((r.msg && r.msg.message) || r.msg));
		if (r.success) top.location.href = jd.ctx + '/act/pendTask/pendTaskList';
	});
	return false;
}
</script>
</body>
</html>
