<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>角色分类</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty sysRoleCat.groupMark ? '新增' : '编辑'}角色分类</h3>
<form id="f" onsubmit="return save()">
	<input type="hidden" name="id">
	<p>分类标识 <input name="groupMark" required></p>
	<p>分类名称 <input name="groupName" required></p>
	<p><button>保存</button> <a href="${ctx}/sys/role/roleList">返回</a></p>
</form>
<script>
var f = document.getElementById('f'), mark = '<spring:escapeBody javaScriptEscape="true">${sysRoleCat.groupMark}</spring:escapeBody>';
if (mark) jd.post('/sys/roleCat/findByGroupMark', {groupMark: mark}, function (r) { for (var k in r) if (f.elements[k] && r[k] != null) f.elements[k].value = r[k]; });
function save() {
	jd.post('/sys/roleCat/findByGroupMark', {groupMark: f.elements.groupMark.value}, function (r) {
		if (r && r.id && r.id != f.elements.id.value) { alert('分类标识已存在'); return; }
		jd.save(f, '/sys/roleCat/save', function () { location.href = '${ctx}/sys/role/roleList'; });
	});
	return false;
}
</script>
</body>
</html>
