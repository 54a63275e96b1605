<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择登录身份</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择登录身份</h3>
<form onsubmit="return go('/loginRole/set', {urid: this.urid.value, dft: this.dft.checked})">
	<div id="roles"></div>
	<p><label><input type="checkbox" name="dft"> 设为默认身份</label> <button type="submit">确定</button></p>
</form>
<h3>代理登录</h3>
<form onsubmit="return go('/userProxy', {idCard: this.idCard.value})">
	<label>被代理用户身份证号 <input name="idCard" required></label> <button type="submit">代理登录</button>
	<c:if test="${sessionScope._const_session_user_.isProxyLogin}"><button type="button" onclick="go('/proxyRestore', {})">取消代理</button></c:if>
</form>
<script>
var roles = ${empty userRoles ? '[]' : userRoles}, box = document.getElementById('roles');
roles.forEach(function (r) {
	var l = document.createElement('label'), i = document.createElement('input');
	i.type = 'radio'; i.name = 'urid'; i.value = r.id; i.required = true; i.checked = r.id === '${currentSelected}';
	l.append(i, ' ' + (r.roleName || r.roleCode) + ' / ' + (r.orgName || ''));
	box.append(l, document.createElement('br'));
});
function go(url, data) {
	jd.post(url, data, function (r) { if (r && r.success) top.location.href = r.redirectUrl; else alert(r && r.msg ? r.msg : '操作失败'); });
	return false;
}
</script>
</body>
</html>
