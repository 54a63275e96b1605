<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>应用版本</title></head>
<body>
<h3>应用版本</h3>
<c:set var="v" value="${opsAppUpgradeRecord}"/>
<table border="1">
	<tr><th>应用名称</th><td>${fn:escapeXml(v.appName)}</td><th>应用标识</th><td>${fn:escapeXml(v.appMark)}</td></tr>
	<tr><th>版本号</th><td>${fn:escapeXml(v.appVersionNo)}</td><th>基础版本</th><td>${fn:escapeXml(v.appBaseVersionNo)}</td></tr>
	<tr><th>升级包</th><td>${fn:escapeXml(v.packageName)}</td><th>升级方式</th><td>${v.upgradeType == 'full' ? '全量' : '增量'}</td></tr>
	<tr><th>发布时间</th><td>${v.publishTime}</td><th>上线时间</th><td>${v.onlineTime}</td></tr>
	<tr><th>升级说明</th><td colspan="3" style="white-space:pre-line">${packageDesc}</td></tr>
</table>
<p><a href="${ctx}/app/version/filePathForm?id=${v.id}">文件列表</a> <a href="${ctx}/app/version/fileChangeRecordForm?appVersionId=${v.id}">选择文件</a>
	<a href="${ctx}/app/version/download?id=${v.id}">下载升级包</a> <a href="${ctx}/app/version/verList">返回</a></p>
</body>
</html>
