<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>SQL执行日志详情</title></head>
<body>
<h3>SQL执行日志详情</h3>
<table border="1">
	<tr><th>开始时间</th><td>${logOper.excuteStartTime}</td><th>耗时(ms)</th><td>${logOper.cost}</td></tr>
	<tr><th>结果</th><td>${logOper.excuteResult == '01' ? '成功' : '失败'}</td><th>类型</th><td>${logOper.sqlType}</td></tr>
	<tr><th>应用</th><td>${fn:escapeXml(logOper.appName)}</td><th>模块</th><td>${fn:escapeXml(logOper.moduleName)}</td></tr>
	<tr><th>语句标识</th><td colspan="3">${fn:escapeXml(logOper.sqlMark)}</td></tr>
	<tr><th>SQL</th><td colspan="3"><pre>${fn:escapeXml(logOper.excuteSql)}</pre></td></tr>
	<tr><th>参数</th><td colspan="3">${fn:escapeXml(logOper.excuteParam)}</td></tr>
</table>
<p><a href="${ctx}/log/DownLoadLogDetail?id=${logOper.id}">下载</a> <a href="${ctx}/log/logSqlexcuteList">返回</a></p>
</body>
</html>
