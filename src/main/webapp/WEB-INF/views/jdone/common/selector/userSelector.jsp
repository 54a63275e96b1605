<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择用户</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择用户</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="id" id="scope">
	机构 <select id="org" onchange="within(this.value)"><option value="">(全部)</option></select>
	应用 <select id="app" onchange="roles(this.value)"><option value=""></option>
		<c:forEach var="a" items="${appList}"><option value="${a.id}">${fn:escapeXml(a.name)}</option></c:forEach></select>
	角色 <select id="role" onchange="within(this.value)"><option value="">(全部)</option></select>
	账号 <input name="loginId"> 姓名 <input name="name"> <button>查询</button>
	<button type="button" onclick="pick()">确定</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() { jd.grid('grid', '/system/findPage', [['账号', 'loginId'], ['姓名', 'name'], ['机构', 'orgCodeName']], 'search'); }
function within(id) { document.getElementById('scope').value = id; load(); }
function roles(app) {
	var s = document.getElementById('role');
	jd.post(app ? '/system/treeDataRoles' : '/system/treesData', {doc: app}, function (l) { s.length = 1; l.forEach(function (r) { s.add(new Option(r.name, r.id)); }); });
}
roles('');
jd.post('/sys/org/treeData', {}, function (l) { l.forEach(function (o) { document.getElementById('org').add(new Option(o.name, o.id)); }); });
function pick() {
	var ids = jd.selected();
	if (window.opener && window.opener.jdPicked) { window.opener.jdPicked(ids); window.close(); } else alert('已选择: ' + ids);
}
load();
</script>
</body>
</html>
