<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>已授权资源</title></head>
<body>
<h3>客户端 ${fn:escapeXml(client.clientName)} (${fn:escapeXml(client.clientId)}) 的已授权资源</h3>
<p>授权范围: ${fn:escapeXml(client.scope)}　资源应用: ${fn:escapeXml(client.resourceIds)}</p>
<c:if test="${not empty additionalMap}"><p>附加信息: <c:forEach items="${additionalMap}" var="e">${fn:escapeXml(e.key)}=${fn:escapeXml(e.value)}; </c:forEach></p></c:if>
<table border="1">
	<tr><th>资源标识</th><th>资源类型</th><th>授权类型</th><th>开始</th><th>结束</th><th>附加参数</th></tr>
	<c:forEach items="${assignList}" var="a">
		<tr><td>${fn:escapeXml(a.resMark)}</td><td>${fn:escapeXml(a.resType)}</td><td>${a.sqlx == 'temp' ? '固定期限' : '永久'}</td>
			<td>${a.sqsxKssj}</td><td>${a.sqsxJzsj}</td><td>${fn:escapeXml(a.attachProps)}</td></tr>
	</c:forEach>
</table>
<p><a href="${ctx}/res/oauth/client/clientList">返回</a></p>
</body>
</html>
