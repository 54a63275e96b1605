<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>发起流程示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>发起流程示例</h3>
<c:choose>
<c:when test="${empty actKey or empty bizType or empty bizId}">
<form>
	<p>流程标识 <input name="actKey" value="${empty actKey ? 'demo_act' : fn:escapeXml(actKey)}" required></p>
	<p>业务类型 <input name="bizType" value="${empty bizType ? 'demo' : fn:escapeXml(bizType)}" required> 业务ID <input name="bizId" value="${fn:escapeXml(bizId)}" required></p>
	<p>业务名称 <input name="bizName" value="${fn:escapeXml(bizName)}"></p>
	<p><button>下一步</button></p>
</form>
</c:when>
<c:otherwise>
<p>${fn:escapeXml(bizName)}（${fn:escapeXml(bizType)} / ${fn:escapeXml(bizId)}）</p>
<jd:actEngine id="actEngineDiv" actKey="${actKey}" bizId="${bizId}" bizType="${bizType}" bizName="${bizName}" isOnlyStartNewInst="true"
	startProcessUrl="/demo/act/startProcess"/>
</c:otherwise>
</c:choose>
<p><a href="${ctx}/demo/act/pendMsgList">待办消息</a></p>
</body>
</html>
