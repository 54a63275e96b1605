<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>角色</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty sysrole.id ? '新增' : '编辑'}角色</h3>
<form id="f" onsubmit="return save()">
	<input type="hidden" name="id" value="${sysrole.id}"><input type="hidden" name="opType" value="${opType}">
	<p>编码 <input name="code" required></p>
	<p>名称 <input name="name" required></p>
	<p>级别 <select name="level"><c:forEach var="l" items="10,20,30,40"><option value="${l}"><jd:dicTranslate dicName="ZD_SYS_JSJB" code="${l}"/></option></c:forEach></select></p>
	<p>分类 <select name="roleKind" required></select></p>
	<p><c:if test="${currentIsAdmin}">管理员角色 <select name="isAdmin"><option value="0">否</option><option value="1">是</option></select></c:if>
	<c:if test="${currentIsSuper}">超级管理员 <select name="isSuperAdmin"><option value="0">否</option><option value="1">是</option></select></c:if>
	范围控制 <select name="isUseRange"><option value="0">否</option><option value="1">是</option></select></p>
	<p><button>保存</button> <a href="${ctx}/sys/role/roleList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
jd.post('/sys/roleCat/findAllCat', {}, function (list) {
	list.forEach(function (c) { f.elements.roleKind.add(new Option(c.groupName, c.groupMark)); });
	f.elements.roleKind.value = '${fn:escapeXml(sysrole.roleKind)}';
	if (f.elements.id.value) jd.post('/sys/role/findById', {id: f.elements.id.value}, function (r) { for (var k in r) if (f.elements[k] && r[k] != null) f.elements[k].value = r[k]; });
});
function save() {
	jd.post('/sys/role/findByCode', {code: f.elements.code.value}, function (list) {
		if (list.some(function (r) { return r.id != f.elements.id.value; })) { alert('角色编码已存在'); return; }
		jd.save(f, '/sys/role/save', function () { location.href = '${ctx}/sys/role/roleList'; });
	});
	return false;
}
</script>
</body>
</html>
