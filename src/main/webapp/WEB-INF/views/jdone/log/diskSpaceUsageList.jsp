<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>服务器磁盘使用</title></head>
<body>
<h3>服务器磁盘使用</h3>
<table border="1">
	<tr><th>服务器IP</th><th>状态</th><th>上报时间</th><th></th></tr>
	<c:forEach items="${diskSpaceUsageList}" var="d">
	<tr><td>${fn:escapeXml(d.ip)}</td><td><jd:dicTranslate dicName="ZD_LOG_DISK_STATUS" code="${d.diskStatus}"/></td><td>${d.tjxgsj}</td>
		<td><a href="${ctx}/log/diskSpaceUsage/openDiskSpaceUsageView?id=${d.id}">明细</a></td></tr>
	</c:forEach>
	<c:if test="${empty diskSpaceUsageList}"><tr><td colspan="4">暂无服务器上报磁盘使用情况</td></tr></c:if>
</table>
</body>
</html>
