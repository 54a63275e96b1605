<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>升级记录</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>升级记录</h3>
<c:set var="v" value="${opsAppUpgradeRecord}"/>
<table border="1">
	<tr><th>应用名称</th><td>${fn:escapeXml(v.appName)}</td><th>应用标识</th><td>${fn:escapeXml(v.appMark)}</td></tr>
	<tr><th>版本号</th><td>${fn:escapeXml(v.appVersionNo)}</td><th>基础版本</th><td>${fn:escapeXml(v.appBaseVersionNo)}</td></tr>
	<tr><th>升级包</th><td>${fn:escapeXml(v.packageName)}</td><th>升级方式</th><td>${v.upgradeType == 'full' ? '全量' : '增量'}</td></tr>
	<tr><th>发布时间</th><td>${v.publishTime}</td><th>上线时间</th><td>${v.onlineTime}</td></tr>
	<tr><th>升级说明</th><td colspan="3" style="white-space:pre-line">${packageDesc}</td></tr>
	<tr><th>升级文件</th><td colspan="3"><pre>${fn:escapeXml(v.filePathList)}</pre></td></tr>
	<tr><th>删除文件</th><td colspan="3"><pre>${fn:escapeXml(v.delFilePathList)}</pre></td></tr>
</table>
<p><button onclick="jd.post('/version/saveUpgradeRecord', {id: '${v.id}'}, sql)">生成升级记录脚本</button> <a href="${ctx}/version">返回</a></p>
<textarea id="sql" cols="100" rows="6" readonly></textarea>
<script>
function sql(r) {
	if (!r.success) return alert('生成失败');
	document.getElementById('sql').value = r.data;
	var a = document.createElement('a'); a.href = URL.createObjectURL(new Blob([r.data])); a.download = r.uploadName + '.sql'; a.click();
}
</script>
</body>
</html>
