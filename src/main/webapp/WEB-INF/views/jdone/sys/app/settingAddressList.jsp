<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>首页设置</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>首页设置</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="appId" value="${fn:escapeXml(appId)}">
	角色名称 <input name="applyRoleName"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/sys/hpset/SettingAddressForm?appId=${fn:escapeXml(appId)}'">新增</button>
	<jd:operation mark="sys_hpset_del"><button type="button" onclick="del()">删除</button></jd:operation>
	<a href="${ctx}/sys/app/appList">返回</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/sys/hpset/getSetAddressPageData', [['角色', 'applyRoleName'], ['角色编码', 'applyRoleCode'], ['首页地址', 'indexUrl'], ['排序', 'orderId'],
		['操作', function (r) { return '<a href="${ctx}/sys/hpset/SettingAddressForm?appId=' + r.appId + '&id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选?')) jd.post('/sys/hpset/deleteHpSetById', {id: ids}, function () { alert('已删除'); load(); }); }
load();
</script>
</body>
</html>
