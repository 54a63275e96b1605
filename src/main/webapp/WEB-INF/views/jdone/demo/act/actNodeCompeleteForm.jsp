<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>节点办理示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>节点办理示例</h3>
<jd:actEngine id="actEngineDiv" instId="${param.instId}" bizId="${param.bizId}" bizType="${param.bizType}" isOnlyCompleteTask="true" completeTaskUrl="/demo/act/startProcess"
	submitBefore="function (d) { d.prevProResultType = '00'; }"/>
<p><a href="${ctx}/demo/act/pendMsgList">待办消息</a></p>
</body>
</html>
