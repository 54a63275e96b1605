<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>接口调用日志详情</title></head>
<body>
<h3>接口调用日志详情</h3>
<table border="1">
	<tr><th>编号</th><td>${fn:escapeXml(interfaceCall.id)}</td></tr>
	<tr><th>请求时间</th><td>${interfaceCall.reqTime}</td></tr>
</table>
<p><a href="${ctx}/interface/log/logInterfaceList">返回</a></p>
</body>
</html>
