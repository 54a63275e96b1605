<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>变更办理人</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>变更办理人：${fn:escapeXml(param.bizType)} / ${fn:escapeXml(param.bizId)}</h3>
<c:choose>
	<c:when test="${empty instId}"><p>未找到该业务的流程实例</p></c:when>
	<c:otherwise><jd:actEngine id="actEngineDiv" actKey="${actKey}" bizId="${bizId}" bizType="${bizType}" instId="${instId}" isOnlyChangeProUsers="true"/></c:otherwise>
</c:choose>
</body>
</html>
