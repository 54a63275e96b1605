<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>角色用户</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>角色用户: ${fn:escapeXml(roleName)} (${fn:escapeXml(roleCode)})</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="roleId" value="${roleId}">
	姓名/账号 <input name="username"> 机构代码 <input name="orgCode"> <button>查询</button>
	<button type="button" onclick="window.open('${ctx}/sys/role/userSelectList', 'pick', 'width=900,height=600')">添加用户</button>
	<button type="button" onclick="del()">移除</button>
	<a href="${ctx}/sys/role/roleList">返回</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/sys/role/getRoleFindUserList', [['账号', 'login_id'], ['姓名', 'name'], ['身份证', 'id_card'], ['机构', 'org_name'],
		['授权开始', 'grant_start_time'], ['授权结束', 'grant_end_time']], 'search');
}
function jdPicked(ids) { jd.post('/sys/role/saveUserList', {roleId: '${roleId}', userIdList: ids}, function (r) { alert(r.msg); load(); }); }
function del() { var ids = jd.selected(); if (ids && confirm('从角色移除所选用户?')) jd.post('/sys/userRole/delete', {id: ids}, load); }
load();
</script>
</body>
</html>
