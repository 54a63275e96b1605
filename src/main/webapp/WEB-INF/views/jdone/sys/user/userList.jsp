<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>用户管理</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>用户管理</h3>
<form id="search" onsubmit="load();return false">
	账号 <input name="loginId"> 姓名 <input name="name"> 身份证 <input name="idCard"> 机构 <input name="orgName"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/sys/user/userForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
	<button type="button" onclick="resetPsw()">重置密码</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/sys/user/findPageList', [['账号', 'loginId'], ['姓名', 'name'], ['性别', function (r) { return r.sex == 1 ? '男' : r.sex == 2 ? '女' : ''; }],
		['身份证', 'idCard'], ['机构', 'orgName'], ['手机', 'phone'], ['邮箱', 'email'],
		['操作', function (r) {
			return '<a href="${ctx}/sys/user/userForm?id=' + r.id + '">编辑</a> <a href="${ctx}/sys/user/userRoleForm?id=' + r.id + '">角色</a>';
		}]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选用户?')) jd.post('/sys/user/delete', {id: ids}, load); }
function resetPsw() {
	var ids = jd.selected();
	if (ids && confirm('将所选用户的密码重置为身份证号后六位?')) jd.post('/sys/user/resetPsw', {id: ids}, function () { alert('密码已重置'); });
}
load();
</script>
</body>
</html>
