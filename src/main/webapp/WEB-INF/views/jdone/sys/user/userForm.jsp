<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>用户</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty sysuser.id ? '新增' : '编辑'}用户</h3>
<form id="f" onsubmit="return save()">
	<input type="hidden" name="id" value="${sysuser.id}">
	<input type="hidden" name="orgName"><input type="hidden" name="orgSysCode">
	<p>账号 <input name="loginId" required> 密码 <input name="loginPsd" type="password" required></p>
	<p>姓名 <input name="name" required> 性别 <select name="sex"><option value="1">男</option><option value="2">女</option></select></p>
	<p>身份证号 <input name="idCard" required pattern="[0-9]{17}[0-9Xx]"></p>
	<p>所属机构 <select name="orgCode" required onchange="org()"><option value=""></option></select></p>
	<p>手机 <input name="phone"> 办公电话 <input name="officeTel"> 邮箱 <input name="email" type="email"></p>
	<p>人员类别 <input name="userType"></p>
	<p><button>保存</button> <a href="${ctx}/sys/user/userList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
jd.post('/sys/org/treeData', {}, function (list) {
	list.forEach(function (o) { var op = new Option(o.code + ' ' + o.name, o.code); op.dataset.name = o.name; op.dataset.sys = o.sysCode || ''; f.elements.orgCode.add(op); });
	if (f.elements.id.value) jd.post('/sys/user/findById', {id: f.elements.id.value}, function (r) { for (var k in r) if (f.elements[k] && r[k] != null) f.elements[k].value = r[k]; });
});
function org() { var op = f.elements.orgCode.selectedOptions[0]; f.elements.orgName.value = op.dataset.name || ''; f.elements.orgSysCode.value = op.dataset.sys || ''; }
function other(u) { return u && u.id && u.id != f.elements.id.value; }
function save() {
	jd.post('/sys/user/findPageList', {loginId: f.elements.loginId.value, page: 1, rows: 1}, function (p) {
		if (other(p.rows[0])) { alert('账号已存在'); return; }
		jd.post('/sys/user/findByIdCard', {idCard: f.elements.idCard.value}, function (u) {
			if (other(u)) { alert('该身份证号已有用户: ' + u.loginId); return; }
			jd.save(f, '/sys/user/save', function () { location.href = '${ctx}/sys/user/userList'; });
		});
	});
	return false;
}
</script>
</body>
</html>
