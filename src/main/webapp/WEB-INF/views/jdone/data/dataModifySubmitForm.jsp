<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据变更申请</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>数据变更申请</h3>
<c:choose>
<c:when test="${empty dataStr}"><p>未找到该业务类型的数据变更配置，无法发起变更申请。</p></c:when>
<c:otherwise>
<input type="hidden" id="dataStr" value="${fn:escapeXml(dataStr)}">
<p>变更类型 <b id="typeName"></b> 业务标识 <b id="mark"></b> <span id="pending"></span></p>
<table id="params" border="1"><tr><th>属性</th><th>值</th></tr></table>
<jd:actStart/>
<p><button id="submit" onclick="submitModify()">提交审批</button></p>
<script>
var d = JSON.parse(document.getElementById('dataStr').value), sf = document.getElementById('startProcessForm').elements, roles = '', title = d.bizType;
document.getElementById('mark').textContent = d.bizMarkValue || '';
sf.bizType.value = d.bizType; sf.actKey.value = d.actKey;
var names = String(d.paramNames).split(','), values = String(d.paramValues).split(',');
names.forEach(function (n, i) { var r = document.getElementById('params').insertRow(); r.insertCell().textContent = n; r.insertCell().textContent = values[i]; });
jd.post('/data/modifyConf/findAll', {modifyBizType: d.bizType}, function (list) {
	if (list.length) title = list[0].modifyBizTypeName + '(' + list[0].modifyType + ' ' + list[0].modifyBizTable + ')';
	document.getElementById('typeName').textContent = title;
});
jd.post('/data/modifyConf/getDspData', {modifyBizType: d.bizType, bizMarkValue: d.bizMarkValue || ''}, function (r) {
	if (r.success) { document.getElementById('pending').textContent = '该数据已有待审批的变更申请(' + r.data.tjxgsj + ')'; document.getElementById('submit').disabled = true; }
});
jd.post('/act/actInstance/getProcessStratExecuteUser', {actKey: d.actKey}, function (r) {
	if (!r || !r.nextNode) { alert('流程模型不存在或没有开始节点'); return; }
	sf.currentNodeId.value = r.nextNode.id;
	document.getElementById('tranRole').textContent = '目标任务：' + r.nextNode.actNodeName;
	roles = r.roles.map(function (x) { return x.id; }).join(',');
	r.nextOrgs.forEach(function (o) { sf.currentProOrgSysCode.add(new Option(o.name, o.sysCode)); });
});
function getApprovalUser() {
	var u = sf.currentProUserId; u.length = 0;
	if (sf.currentProOrgSysCode.value) jd.post('/act/actInstance/findApprovalUsers', {roles: roles, sysCode: sf.currentProOrgSysCode.value}, function (list) {
		list.forEach(function (x) { u.add(new Option(x.name, x.id)); });
	});
}
function submitModify() {
	var users = Array.prototype.filter.call(sf.currentProUserId.options, function (o) { return o.selected; }).map(function (o) { return o.value; }).join(',');
	if (!users) { alert('请选择办理人'); return; }
	if (!sf.proOpinion.value) { alert('请填写变更原因'); return; }
	d.proOpinion = sf.proOpinion.value;
	var f = new FormData(document.getElementById('startProcessForm'));
	f.set('currentProUserId', users); f.set('msgTitle', title + ' ' + (d.bizMarkValue || ''));
	f.set('isMobileRmd', sf.isMobileRmd.checked ? 1 : 0); f.set('isMailRmd', sf.isMailRmd.checked ? 1 : 0);
	f.set('dataStr', encodeURIComponent(JSON.stringify(d)));
	jd.post('/data/modifyConf/dataModifyProcess', f, function (r) {
		alert(r.msg);
		if (r.success) location.href = jd.ctx + '/data/modifySpb/dataModifySpbList?modifyBizType=' + encodeURIComponent(d.bizType);
	});
}
</script>
</c:otherwise>
</c:choose>
</body>
</html>
