<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>个人信息</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>修改密码和联系方式: ${fn:escapeXml(sysuser.name)} (${fn:escapeXml(sysuser.loginId)})</h3>
<form onsubmit="return check(this)">
	<input type="hidden" name="id" value="${sysuser.id}">
	<p>新密码 <input name="loginPsd" type="password" value="${sysuser.loginPsd}" required></p>
	<p>确认密码 <input id="again" type="password" value="${sysuser.loginPsd}" required></p>
	<p>办公电话 <input name="officeTel" value="${fn:escapeXml(sysuser.officeTel)}"></p>
	<p>邮箱 <input name="email" type="email" value="${fn:escapeXml(sysuser.email)}"></p>
	<p><button>保存</button></p>
</form>
<script>
function check(f) {
	if (f.elements.loginPsd.value != document.getElementById('again').value) { alert('两次输入的密码不一致'); return false; }
	return jd.save(f, '/sys/user/updateUser', function () { location.reload(); });
}
</script>
</body>
</html>
