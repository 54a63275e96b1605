<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>慢SQL详情</title></head>
<body>
<h3>慢SQL详情</h3>
<table border="1">
	<tr><th>检测时间</th><td>${slowSql.tjxgsj}</td><th>检测服务器</th><td>${slowSql.detectionIp}</td></tr>
	<tr><th>开始执行</th><td>${slowSql.queryStart}</td><th>时长(ms)</th><td>${slowSql.duration}</td></tr>
	<tr><th>进程</th><td>${slowSql.pid}</td><th>状态</th><td>${slowSql.state}</td></tr>
	<tr><th>数据库</th><td>${fn:escapeXml(slowSql.dbName)}</td><th>用户</th><td>${fn:escapeXml(slowSql.userName)}</td></tr>
	<tr><th>客户端</th><td>${slowSql.clientAddr} ${fn:escapeXml(slowSql.applicationName)}</td><th></th><td></td></tr>
	<tr><th>SQL</th><td colspan="3"><pre>${fn:escapeXml(slowSql.sqlText)}</pre></td></tr>
</table>
<p><a href="${ctx}/slowSqlTransaction/log/slowSqlList">返回</a></p>
</body>
</html>
