<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流程节点</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty actNode.id ? '新增' : '编辑'}流程节点</h3>
<form id="f" onsubmit="return save(this)">
	<input type="hidden" name="id" value="${fn:escapeXml(actNode.id)}">
	<input type="hidden" name="modelId" value="${fn:escapeXml(actNode.modelId)}">
	<input type="hidden" name="transNodeId">
	<p>名称 <input name="actNodeName" required> 标识 <input name="nodeMark" required></p>
	<p>办理角色 <input name="roleCode" placeholder="角色代码，逗号分隔" required></p>
	<p>办理单位范围 <select name="proOrgRange"><option value="01">本单位</option><option value="02">本区县</option><option value="03">本市</option>
		<option value="04">本市及省级</option><option value="05">省级</option></select>
		单位类型 <input name="proOrgType" size="8" placeholder="逗号分隔"> 单位级别 <input name="proOrgLevel" size="8" placeholder="逗号分隔"></p>
	<p>来源环节 <select id="trans" multiple size="4"></select> (留空为开始节点)</p>
	<p>退回方式 <select name="nodeBackType"><option value="01">退回来源环节</option><option value="02">退回发起人</option><option value="03">退回指定环节</option></select></p>
	<p>审核节点 <select name="isVreifyNode"><option value="1">是</option><option value="0">否</option></select>
		审批节点 <select name="isApprovalNode"><option value="0">否</option><option value="1">是</option></select>
		停用 <select name="isDisable"><option value="0">否</option><option value="1">是</option></select>
		可转本环节 <select name="enableTranSelf"><option value="0">否</option><option value="1">是</option></select></p>
	<p>默认处理类型 <input name="defaultProType" size="8"> 排序 <input name="orderId" type="number"></p>
	<p><button>保存</button> <a href="${ctx}/act/actNode/actNodeList?modelId=${fn:escapeXml(actNode.modelId)}">返回</a></p>
</form>
<script>
var f = document.getElementById('f').elements, trans = document.getElementById('trans');
jd.post('/act/actNode/findAll', {modelId: f.modelId.value}, function (nodes) {
	nodes.forEach(function (n) { if (n.id != f.id.value) trans.add(new Option(n.actNodeName + ' (' + n.nodeMark + ')', n.id)); });
	if (f.id.value) jd.post('/act/actNode/findById', {id: f.id.value}, function (r) {
		for (var i = 0; i < f.length; i++) if (f[i].name && f[i].name != 'id' && r[f[i].name] != null) f[i].value = r[f[i].name];
		var ids = (r.transNodeId || '').split(',');
		Array.prototype.forEach.call(trans.options, function (o) { o.selected = ids.indexOf(o.value) >= 0; });
	});
});
function save(form) {
	f.transNodeId.value = Array.prototype.filter.call(trans.options, function (o) { return o.selected; }).map(function (o) { return o.value; }).join(',');
	return jd.save(form, '/act/actNode/save', function () { location.href = '${ctx}/act/actNode/actNodeList?modelId=' + f.modelId.value; });
}
</script>
</body>
</html>
