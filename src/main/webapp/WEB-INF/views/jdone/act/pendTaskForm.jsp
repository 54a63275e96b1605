<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>待办详情</title></head>
<body>
<h3>待办详情</h3>
<table border="1">
	<tr><th>业务类型</th><td>${fn:escapeXml(biz_type)}</td><th>业务ID</th><td>${fn:escapeXml(pendTask.bizId)}</td></tr>
	<tr><th>流程</th><td>${fn:escapeXml(pendTask.actKey)}</td><th>当前环节</th><td>${fn:escapeXml(pendTask.nodeMark)}</td></tr>
	<tr><th>发送人</th><td>${fn:escapeXml(fqr)}</td><th>发送单位</th><td>${fn:escapeXml(fqdw)}</td></tr>
	<tr><th>接收人</th><td>${fn:escapeXml(jsr)}</td><th>接收单位</th><td>${fn:escapeXml(jsdw)}</td></tr>
	<tr><th>办理角色</th><td>${fn:escapeXml(pendTask.nodeProRole)}</td><th>发送时间</th><td>${pendTask.tranTime}</td></tr>
</table>
<p><a href="${ctx}/act/pendTask/instPendTaskList">返回</a></p>
</body>
</html>
