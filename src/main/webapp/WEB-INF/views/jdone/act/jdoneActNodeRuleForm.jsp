<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流转规则</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty nodeRule.id ? '新增' : '编辑'}流转规则</h3>
<c:set var="back" value="${ctx}/act/nodeRule/nodeRuleList?nodeId=${fn:escapeXml(nodeId)}&modelId=${fn:escapeXml(nodeRule.modelId)}&nodeMark=${fn:escapeXml(nodeRule.nodeMark)}"/>
<form id="f" onsubmit="return jd.save(this, '/act/nodeRule/save', function () { location.href = '${back}'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(nodeRule.id)}">
	<input type="hidden" name="modelId" value="${fn:escapeXml(nodeRule.modelId)}">
	<p>节点标识 <input name="nodeMark" value="${fn:escapeXml(nodeRule.nodeMark)}" required></p>
	<p>规则类型 <select name="ruleType"><option value="springbean">springbean</option><option value="default">默认</option></select></p>
	<p>规则脚本 <input name="ruleScript" size="50" placeholder="ACT_NEXT_NODE_FILTER_DEDAULT_BEAN"></p>
	<p><button>保存</button> <a href="${back}">返回</a></p>
</form>
<script>
var f = document.getElementById('f').elements;
if (f.id.value) jd.post('/act/nodeRule/findById', {id: f.id.value}, function (r) {
	['nodeMark', 'ruleType', 'ruleScript'].forEach(function (k) { f[k].value = r[k] || ''; });
});
</script>
</body>
</html>
