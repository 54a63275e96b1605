<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流程图</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>流程图</h3>
<table border="1"><thead><tr><th>环节</th><th>标识</th><th>来自</th><th>办理角色</th><th>类型</th><th></th></tr></thead><tbody id="nodes"></tbody></table>
<script>
jd.post('/act/actInstance/getProcessPic', {modelId: '${fn:escapeXml(modelId)}'}, function (list) {
	var h = '';
	list.sort(function (a, b) { return (a.orderId || 0) - (b.orderId || 0); }).forEach(function (n) {
		var cur = n.id == '${fn:escapeXml(nodeId)}';
		h += '<tr' + (cur ? ' style="font-weight:bold"' : '') + '><td>' + n.actNodeName + '</td><td>' + n.nodeMark + '</td><td>' + (n.transNodeMark || '开始')
			+ '</td><td>' + (n.roleCode || '') + '</td><td>' + (n.isApprovalNode == 1 ? '审批' : '审核') + '</td><td>' + (cur ? '当前环节' : '') + '</td></tr>';
	});
	document.getElementById('nodes').innerHTML = h;
});
</script>
</body>
</html>
