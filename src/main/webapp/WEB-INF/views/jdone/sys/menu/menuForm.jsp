<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>菜单</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty menu.id ? '新增' : '编辑'}菜单</h3>
<form id="f" onsubmit="return jd.save(this, '/sys/menu/saveMenuSettings', back)">
	<input type="hidden" name="id" value="${fn:escapeXml(menu.id)}">
	<input type="hidden" name="businessId" value="${businessId}">
	<input type="hidden" name="appId" value="${fn:escapeXml(menu.appId)}">
	<input type="hidden" name="pid" value="${fn:escapeXml(menu.pid)}">
	<p>名称 <input name="name" required></p>
	<p>别名 <input name="alias"></p>
	<p>地址 <input name="url" size="50"></p>
	<p>排序 <input name="orderId" type="number"></p>
	<p>停用 <select name="isDisabled"><option value="0">否</option><option value="1">是</option></select>
		授权控制 <select name="isEnableAuth"><option value="0">否</option><option value="1">是</option></select>
		范围控制 <select name="isEnableRange"><option value="0">否</option><option value="1">是</option></select></p>
	<p><button>保存</button> <a href="${ctx}/sys/menu/menuManage">返回</a></p>
</form>
<script>
var e = document.getElementById('f').elements;
if (e.id.value) jd.post('/sys/menu/findById', {id: e.id.value}, function (m) {
	['appId', 'pid', 'name', 'alias', 'url', 'orderId', 'isDisabled', 'isEnableAuth', 'isEnableRange'].forEach(function (k) { if (m[k] != null) e[k].value = m[k]; });
});
function back() { location.href = '${ctx}/sys/menu/menuManage'; }
</script>
</body>
</html>
