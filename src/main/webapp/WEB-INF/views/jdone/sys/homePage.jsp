<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>Home</title></head>
<body>
<h2>Welcome, <jd:user out="name"/></h2>
<c:if test="${not empty notices.id}">
	<h3>Urgent notice: ${fn:escapeXml(notices.noticeTitle)} (${notices.startDate} - ${notices.expireDate})</h3>
	<c:if test="${falg}"><p>(confirmed)</p></c:if>
</c:if>
</body>
</html>
