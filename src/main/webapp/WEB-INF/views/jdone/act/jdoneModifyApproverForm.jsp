<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>变更审批人</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>变更审批人：${fn:escapeXml(bizType)} / ${fn:escapeXml(bizId)}</h3>
<p id="msg"></p>
<form id="f" onsubmit="return send()" hidden>
	<p>审批环节 <select id="node" onchange="nodeChange()"></select></p>
	<p>办理单位 <select id="org" onchange="loadUsers()"></select></p>
	<p>审批人 <select id="users" multiple size="4"></select></p>
	<p><button>保存</button></p>
</form>
<script>
var info = {}, node = document.getElementById('node'), org = document.getElementById('org'), users = document.getElementById('users');
jd.post('/act/pendTask/findModifyAppProInfo', {bizId: '${fn:escapeXml(bizId)}', bizType: '${fn:escapeXml(bizType)}'}, function (r) {
	info = r; document.getElementById('msg').textContent = r.success ? '' : r.msg;
	if (!r.success) return;
	r.data.forEach(function (x, i) { node.add(new Option(x.nextNode.actNodeName, i)); });
	document.getElementById('f').hidden = false; nodeChange();
});
function nodeChange() {
	org.length = 0; info.data[node.value].nextOrgs.forEach(function (g) { org.add(new Option(g.name, g.sysCode)); }); loadUsers();
}
function loadUsers() {
	users.length = 0;
	jd.post('/act/actInstance/findApprovalUsers', {roles: info.data[node.value].roles.map(function (r) { return r.id; }).join(','), sysCode: org.value}, function (list) {
		list.forEach(function (p) { users.add(new Option(p.name, p.id)); });
	});
}
function send() {
	var n = info.data[node.value].nextNode, ids = Array.prototype.filter.call(users.options, function (o) { return o.selected; }).map(function (o) { return o.value; }).join(',');
	if (!ids) { alert('请选择审批人'); return false; }
	jd.post('/act/pendTask/modifyApprover', {dataStr: JSON.stringify({taskId: info.taskId, nodeProId: info.nodeProId, currentNodeId: n.id, currentNodeMark: n.nodeMark,
		currentProUserId: ids, nextRoleCode: n.roleCode, currentProOrgSysCode: org.value, bizId: '${fn:escapeXml(bizId)}', bizType: '${fn:escapeXml(bizType)}'})}, function (r) { alert(r.msg); });
	return false;
}
</script>
</body>
</html>
