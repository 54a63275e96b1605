<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流程设计</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<%-- the model's nodes and their transitions (the graphical process editor is outside code that is not in this program) --%>
<h3>流程设计：<span id="modelName"></span> (<span id="modelMark"></span>)</h3>
<p><a href="${ctx}/act/actNode/actNodeForm?modelId=${fn:escapeXml(param.modelId)}">新增节点</a> <a href="${ctx}/act/model/list">返回模型</a></p>
<table border="1"><thead><tr><th>节点</th><th>标识</th><th>来自</th><th>流向</th><th>流转规则</th><th>操作</th></tr></thead><tbody id="nodes"></tbody></table>
<script>
var modelId = '<spring:escapeBody javaScriptEscape="true">${param.modelId}</spring:escapeBody>';
jd.post('/act/model/findById', {id: modelId}, function (m) {
	document.getElementById('modelName').textContent = m ? m.modelName : '';
	document.getElementById('modelMark').textContent = m ? m.modelMark : '';
});
jd.post('/act/actNode/findPageList', {modelId: modelId, page: 1, rows: 1000}, function (n) {
	jd.post('/act/nodeRule/findPageList', {modelId: modelId, page: 1, rows: 1000}, function (r) {
		var nodes = (n && n.rows) || [], rules = (r && r.rows) || [];
		document.getElementById('nodes').innerHTML = nodes.map(function (x) {
			var to = nodes.filter(function (y) { return (',' + y.transNodeMark + ',').indexOf(',' + x.nodeMark + ',') >= 0; })
				.map(function (y) { return y.actNodeName; });
			var rs = rules.filter(function (y) { return y.nodeMark == x.nodeMark; }).map(function (y) { return y.ruleTypeName + ' ' + y.ruleScript; });
			return '<tr><td>' + jd.esc(x.actNodeName) + '</td><td>' + jd.esc(x.nodeMark) + '</td><td>' + jd.esc(x.transNodeMark || '开始') + '</td><td>'
				+ jd.esc(to.join(', ') || '结束') + '</td><td>' + jd.esc(rs.join('; ')) + '</td><td>'
				+ '<a href="${ctx}/act/actNode/actNodeForm?id=' + x.id + '&modelId=' + x.modelId + '">编辑</a> '
				+ '<a href="${ctx}/act/nodeRule/nodeRuleList?nodeId=' + x.id + '&modelId=' + x.modelId + '&nodeMark=' + encodeURIComponent(x.nodeMark) + '">流转规则</a></td></tr>';
		}).join('');
	});
});
</script>
</body>
</html>
