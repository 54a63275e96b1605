<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>文件上传示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>文件上传示例</h3>
<c:set var="attBid" value="${empty param.bizId ? 'demo-file' : param.bizId}"/><c:set var="attBtype" value="demo"/><c:set var="attEdit" value="${true}"/>
<form>业务ID <input name="bizId" value="${fn:escapeXml(attBid)}"> <button>切换</button></form>
<%@ include file="../../com/frws/attachments.jspf"%>
</body>
</html>
