<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>消息发送详情</title></head>
<body>
<h3>消息发送详情</h3>
<c:set var="m" value="${jdoneLogMsgKafkaSend}"/>
<table border="1">
	<tr><th>发送时间</th><td>${m.sendTime}</td><th>消息类型</th><td>${fn:escapeXml(m.msgType)}</td></tr>
	<tr><th>主题</th><td>${fn:escapeXml(m.topic)}</td><th>应用</th><td>${fn:escapeXml(m.appName)} (${fn:escapeXml(m.appMark)})</td></tr>
	<tr><th>发送IP</th><td colspan="3">${m.sendIp}</td></tr>
	<tr><th>内容</th><td colspan="3"><pre>${fn:escapeXml(m.msgContent)}</pre></td></tr>
</table>
<p><a href="${ctx}/log/kafka/logMsgKafkaSendList">返回</a></p>
</body>
</html>
