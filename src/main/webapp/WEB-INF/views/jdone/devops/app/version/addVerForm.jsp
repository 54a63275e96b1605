<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>新增版本</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>新增版本</h3>
<form onsubmit="jd.post('/app/version/saveVer', new FormData(this), saved);return false">
	<p>应用名称 <input name="appName" value="${fn:escapeXml(appname)}" required> 应用标识 <input name="appMark" value="${fn:escapeXml(appname)}" readonly></p>
	<p>版本号 <input name="appVersionNo" required> 基础版本 <input name="appBaseVersionNo" value="${fn:escapeXml(appVersionNo)}">
		${empty appVersionNo ? '' : '(当前最新版本 '}${fn:escapeXml(appVersionNo)}${empty appVersionNo ? '' : ')'}</p>
	<p>升级方式 <select name="upgradeType"><option value="incr">增量</option><option value="full">全量</option></select></p>
	<p>升级说明<br><textarea name="packageDesc" cols="80" rows="4"></textarea></p>
	<p><button>保存</button> <a href="${ctx}/app/version/verList">返回</a></p>
</form>
<p id="next"></p>
<textarea id="sql" cols="100" rows="6" readonly></textarea>
<script>
function saved(r) {
	if (!r.success) return alert(r.msg);
	document.getElementById('sql').value = r.data;
	document.getElementById('next').innerHTML = '已保存. <a href="${ctx}/app/version/fileChangeRecordForm?appVersionId=' + r.id + '">选择升级文件</a>';
	var a = document.createElement('a'); a.href = URL.createObjectURL(new Blob([r.data])); a.download = r.uploadName + '.sql'; a.click();
}
</script>
</body>
</html>
