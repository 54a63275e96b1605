<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>节点处理参数</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>节点处理参数：${fn:escapeXml(actNode.actNodeName)} (${fn:escapeXml(actNode.nodeMark)})</h3>
<form onsubmit="return jd.save(this, '/act/nodeRule/saveNodeProRule', function () { location.href = '${ctx}/act/actNode/actNodeList?modelId=${actNode.modelId}'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(actNode.id)}">
	<p>获取办理单位方式 <select name="getProOrgWay"><option value="default">默认</option>
		<option value="springbean" ${actNodeProcessRule.getProOrgWay == 'springbean' ? 'selected' : ''}>springbean</option></select>
		bean 名 <input name="getProOrgWayMark" value="${fn:escapeXml(actNodeProcessRule.getProOrgWayMark)}"></p>
	<p>获取办理人方式 <select name="getProUserWay"><option value="default">默认</option>
		<option value="springbean" ${actNodeProcessRule.getProUserWay == 'springbean' ? 'selected' : ''}>springbean</option></select>
		bean 名 <input name="getProUserWayMark" value="${fn:escapeXml(actNodeProcessRule.getProUserWayMark)}"></p>
	<p><button>保存</button> <a href="${ctx}/act/actNode/actNodeList?modelId=${actNode.modelId}">返回</a></p>
</form>
</body>
</html>
