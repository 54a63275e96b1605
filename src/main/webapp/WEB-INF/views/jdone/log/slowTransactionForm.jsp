<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>长事务详情</title></head>
<body>
<h3>长事务详情</h3>
<table border="1">
	<tr><th>检测时间</th><td>${slowTransaction.tjxgsj}</td><th>检测服务器</th><td>${slowTransaction.detectionIp}</td></tr>
	<tr><th>事务开始</th><td>${slowTransaction.xactStart}</td><th>时长(ms)</th><td>${slowTransaction.duration}</td></tr>
	<tr><th>进程</th><td>${slowTransaction.pid}</td><th>状态</th><td>${slowTransaction.state}</td></tr>
	<tr><th>数据库</th><td>${fn:escapeXml(slowTransaction.dbName)}</td><th>用户</th><td>${fn:escapeXml(slowTransaction.userName)}</td></tr>
	<tr><th>客户端</th><td>${slowTransaction.clientAddr} ${fn:escapeXml(slowTransaction.applicationName)}</td><th></th><td></td></tr>
	<tr><th>SQL</th><td colspan="3"><pre>${fn:escapeXml(slowTransaction.sqlText)}</pre></td></tr>
</table>
<p><a href="${ctx}/slowSqlTransaction/log/slowTransactionList">返回</a></p>
</body>
</html>
