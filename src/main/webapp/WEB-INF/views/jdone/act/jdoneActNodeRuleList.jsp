<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流转规则</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>流转规则：节点 ${fn:escapeXml(nodeRule.nodeMark)}</h3>
<p>有规则的节点只在规则通过时可作为下一环节（规则类型 springbean：规则脚本填过滤器 bean 名）。</p>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="modelId" value="${fn:escapeXml(nodeRule.modelId)}">
	<input type="hidden" name="nodeMark" value="${fn:escapeXml(nodeRule.nodeMark)}">
	<button type="button" onclick="location.href='${ctx}/act/nodeRule/nodeRuleForm?nodeId=${fn:escapeXml(nodeId)}&modelId=${fn:escapeXml(nodeRule.modelId)}&nodeMark=${fn:escapeXml(nodeRule.nodeMark)}'">新增</button>
	<button type="button" onclick="del()">删除</button>
	<a href="${ctx}/act/actNode/actNodeList?modelId=${fn:escapeXml(nodeRule.modelId)}">返回节点</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/act/nodeRule/findPageList', [['节点', 'nodeName'], ['规则类型', 'ruleTypeName'], ['规则脚本', 'ruleScript'], ['更新时间', 'updateTime'],
		['操作', function (r) { return '<a href="${ctx}/act/nodeRule/nodeRuleForm?id=' + r.id + '&nodeId=${fn:escapeXml(nodeId)}&modelId=' + r.modelId + '&nodeMark=' + encodeURIComponent(r.nodeMark) + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选规则?')) jd.post('/act/nodeRule/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
