<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>磁盘使用明细</title></head>
<body>
<h3>磁盘使用明细</h3>
<table border="1">
	<tr><th>挂载点</th><th>容量</th><th>已用</th><th>可用</th><th>使用率</th></tr>
	<c:forEach items="${diskPropslist}" var="p">
	<tr><td>${fn:escapeXml(p.url)}</td><td>${fn:escapeXml(p.size)}</td><td>${fn:escapeXml(p.used)}</td><td>${fn:escapeXml(p.avail)}</td><td>${fn:escapeXml(p.use)}</td></tr>
	</c:forEach>
</table>
<p><a href="${ctx}/log/diskSpaceUsage/diskSpaceUsageList">返回</a></p>
</body>
</html>
