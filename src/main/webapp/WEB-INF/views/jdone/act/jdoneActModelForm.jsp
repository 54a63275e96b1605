<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流程模型</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty actModel.id ? '新增' : '编辑'}流程模型</h3>
<form id="f" onsubmit="return jd.save(this, '/act/model/save', function () { location.href = '${ctx}/act/model/list'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(actModel.id)}">
	<p>名称 <input name="modelName" required></p>
	<p>标识 <input name="modelMark" required></p>
	<p>分组 <select name="groupMark"><option value=""></option></select></p>
	<p>办理地址 <input name="dealUrl" size="50" value="/act/pendTask/pendTaskForm" required></p>
	<p><button>保存</button> <a href="${ctx}/act/model/list">返回</a></p>
</form>
<script>
var f = document.getElementById('f').elements;
jd.post('/act/actGroup/findAll', {}, function (groups) {
	groups.forEach(function (g) { f.groupMark.add(new Option(g.groupName, g.groupMark)); });
	if (f.id.value) jd.post('/act/model/findById', {id: f.id.value}, function (r) {
		['modelName', 'modelMark', 'groupMark', 'dealUrl'].forEach(function (k) { f[k].value = r[k] || ''; });
	});
});
</script>
</body>
</html>
