<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>首页设置</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty hpSet.id ? '新增' : '编辑'}首页设置</h3>
<form id="f" onsubmit="return jd.save(this, '/sys/hpset/save', back)">
	<input type="hidden" name="id" value="${fn:escapeXml(hpSet.id)}">
	<input type="hidden" name="appId" value="${fn:escapeXml(hpSet.appId)}">
	<input type="hidden" name="applyRoleName">
	<p>角色 <select name="applyRoleCode" required onchange="roleName()"></select></p>
	<p>首页地址 <input name="indexUrl" size="50" required placeholder="${ctx}/... 或 http://..."></p>
	<p>排序 <input name="orderId" type="number"></p>
	<p><button>保存</button> <a href="#" onclick="back();return false">返回</a></p>
</form>
<script>
var e = document.getElementById('f').elements;
function roleName() { var o = e.applyRoleCode.selectedOptions[0]; e.applyRoleName.value = o ? o.text : ''; }
function back() { location.href = '${ctx}/sys/hpset/SettingAddressList?appId=' + e.appId.value; }
jd.post('/sys/hpset/getHpSetRoleCodeBylevel', {appId: e.appId.value}, function (r) {
	(r.name || []).forEach(function (x) { e.applyRoleCode.add(new Option(x.name, x.code)); });
	roleName();
	if (e.id.value) jd.post('/sys/hpset/findById', {id: e.id.value}, function (h) {
		['appId', 'applyRoleCode', 'applyRoleName', 'indexUrl', 'orderId'].forEach(function (k) { if (h[k] != null) e[k].value = h[k]; });
	});
});
</script>
</body>
</html>
