<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>消息接收详情</title></head>
<body>
<h3>消息接收详情</h3>
<c:set var="m" value="${jdoneLogMsgKafkaReceive}"/>
<table border="1">
	<tr><th>消息编号</th><td>${m.msgId}</td><th>消息类型</th><td>${fn:escapeXml(m.msgType)}</td></tr>
	<tr><th>主题</th><td>${fn:escapeXml(m.topic)}</td><th>发送应用</th><td>${fn:escapeXml(m.sendAppName)} (${fn:escapeXml(m.sendAppMark)})</td></tr>
	<tr><th>发送时间</th><td>${m.sendTime}</td><th>发送IP</th><td>${m.sendIp}</td></tr>
	<tr><th>接收时间</th><td>${m.recTime}</td><th>接收IP</th><td>${m.recIp}</td></tr>
	<tr><th>内容</th><td colspan="3"><pre>${fn:escapeXml(m.msgContent)}</pre></td></tr>
</table>
<p><a href="${ctx}/log/kafka/logMsgKafkaReceiveList">返回</a></p>
</body>
</html>
