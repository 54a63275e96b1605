<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>角色管理</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>角色管理</h3>
<table><tr><td valign="top">
	<b>角色分类</b> <a href="${ctx}/sys/roleCat/roleCatForm">新增分类</a>
	<ul id="tree"></ul>
</td><td valign="top">
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="roleKind" id="roleKind">
	编码 <input name="code"> 名称 <input name="name"> <button onclick="document.getElementById('roleKind').value=''">查询</button>
	<button type="button" onclick="location.href='${ctx}/sys/role/roleForm?roleKind=' + document.getElementById('roleKind').value">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
</td></tr></table>
<script>
function load() {
	jd.grid('grid', '/sys/role/findPageList', [['编码', 'code'], ['名称', 'name'], ['级别', 'level'], ['分类', 'roleKind'],
		['管理员', function (r) { return r.isAdmin == 1 ? '是' : '否'; }], ['范围控制', function (r) { return r.isUseRange == 1 ? '是' : '否'; }],
		['操作', function (r) {
			return '<a href="${ctx}/sys/role/roleForm?id=' + r.id + '">编辑</a> <a href="${ctx}/sys/role/userRoleForm?id=' + r.id + '">用户</a>';
		}]], 'search');
}
function tree() {
	jd.post('/sys/role/treeData', {}, function (list) {
		var h = '';
		list.filter(function (n) { return n.isParent; }).forEach(function (c) {
			h += '<li><a href="#" onclick="kind(\'' + c.id + '\');return false">' + c.name + '</a> (' + c.id + ')'
				+ ' <a href="${ctx}/sys/roleCat/roleCatForm?groupMark=' + c.id + '">编辑</a>'
				+ ' <a href="#" onclick="delCat(\'' + c.id + '\');return false">删除</a><ul>';
			list.filter(function (n) { return !n.isParent && n.roleKind == c.id; }).forEach(function (n) { h += '<li>' + n.name + ' (' + n.code + ')</li>'; });
			h += '</ul></li>';
		});
		document.getElementById('tree').innerHTML = h;
	});
}
function kind(k) { document.getElementById('roleKind').value = k; load(); }
function delCat(mark) { if (confirm('删除该分类?')) jd.post('/sys/roleCat/delete', {groupMark: mark}, tree); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选角色?')) jd.post('/sys/role/delete', {id: ids}, function () { load(); tree(); }); }
load(); tree();
</script>
</body>
</html>
