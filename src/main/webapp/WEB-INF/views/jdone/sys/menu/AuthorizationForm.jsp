<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>菜单授权</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>菜单授权</h3>
<p>授权人员: <span id="pers"></span></p>
<p>授权角色: <span id="role"></span></p>
<p>角色的菜单权限在 <a href="${ctx}/sys/permission/permissionList">权限管理</a> 中维护.</p>
<p><button onclick="jd.post('/sys/menu/delPermissionMenu', {id: '${fn:escapeXml(param.id)}'}, function (r) { alert(r.msg); })">删除授权</button>
	<a href="${ctx}/sys/menu/menuManage">返回</a></p>
<script>
jd.post('/sys/menu/getMenuAuthorRoles', {id: '${fn:escapeXml(param.id)}'}, function (r) {
	document.getElementById('pers').textContent = r.pers || '(所有人)';
	document.getElementById('role').textContent = r.role || '(所有角色)';
});
</script>
</body>
</html>
