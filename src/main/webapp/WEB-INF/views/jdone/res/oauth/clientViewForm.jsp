<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>OAuth客户端</title></head>
<body>
<h3>OAuth客户端</h3>
<table border="1">
	<tr><th>客户端ID</th><td>${fn:escapeXml(client.clientId)}</td><th>名称</th><td>${fn:escapeXml(client.clientName)}</td></tr>
	<tr><th>密钥</th><td>${fn:escapeXml(client.clientSecret)}</td><th>授权方式</th><td>${fn:escapeXml(client.authorizedGrantTypes)}</td></tr>
	<tr><th>授权范围</th><td>${fn:escapeXml(client.scope)}</td><th>资源应用</th><td>${fn:escapeXml(client.resourceIds)}</td></tr>
	<tr><th>令牌有效期(秒)</th><td>${client.accessTokenValidity}</td><th>刷新令牌有效期(秒)</th><td>${client.refreshTokenValidity}</td></tr>
	<tr><th>附加信息</th><td colspan="3">${fn:escapeXml(client.additionalInformation)}</td></tr>
	<tr><th>创建时间</th><td>${client.tjsj}</td><th>修改时间</th><td>${client.tjxgsj}</td></tr>
</table>
<p><a href="${ctx}/res/oauth/client/clientList">返回</a></p>
</body>
</html>
