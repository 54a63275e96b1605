<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>变更办理人</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>变更办理人：${fn:escapeXml(bizName)}</h3>
<jd:actEngine id="actProcessEngineDiv" actKey="${actKey}" bizId="${bizId}" bizType="${bizType}" bizName="${bizName}"
	isOnlyStartNewInst="true" isOnlyCompleteTask="true" isOnlyChangeProUsers="true" showSubmitButtons="true"/>
</body>
</html>
