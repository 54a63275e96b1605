<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>用户角色</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>用户角色: <span id="who"></span></h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="userId" value="${fn:escapeXml(sysuser.id)}">
	<button type="button" onclick="del()">删除所选</button> <a href="${ctx}/sys/user/userList">返回</a>
</form>
<table id="grid" border="1"></table>
<h4>授予角色</h4>
<form id="f" onsubmit="return save()">
	<input type="hidden" name="id"><input type="hidden" name="fgCode"><input type="hidden" name="userId" value="${fn:escapeXml(sysuser.id)}">
	<p>角色 <select name="rid" required><option value=""></option></select>
	分管机构 <select name="fgOrgCode"><option value="">(本人机构)</option></select></p>
	<p>授权方式 <select name="grantType"><option value="1">长期</option><option value="0">限期</option></select>
	开始 <input name="kssj" placeholder="yyyy-MM-dd HH:mm:ss"> 结束 <input name="jssj" placeholder="yyyy-MM-dd HH:mm:ss"></p>
	<p><button>保存</button> <button type="reset" onclick="f.elements.id.value=''">清空</button></p>
</form>
<script>
var f = document.getElementById('f'), rows = {};
jd.post('/sys/user/findById', {id: f.elements.userId.value}, function (u) { document.getElementById('who').textContent = u.name + ' (' + u.loginId + ')'; });
jd.post('/sys/role/treeData', {}, function (list) { list.forEach(function (n) { if (!n.isParent) f.elements.rid.add(new Option(n.name + ' (' + n.code + ')', n.id)); }); });
jd.post('/sys/org/treeData', {}, function (list) { list.forEach(function (o) { f.elements.fgOrgCode.add(new Option(o.code + ' ' + o.name, o.code)); }); });
function load() {
	jd.grid('grid', '/sys/userRole/findPageList', [['角色', 'roleName'], ['角色编码', 'roleCode'], ['分管机构', function (r) { return jd.esc(r.fgOrgName || r.fgOrgCodeName); }],
		['授权开始', 'grantStartTime'], ['授权结束', 'grantEndTime'],
		['操作', function (r) { rows[r.id] = r; return '<a href="#" onclick="edit(\'' + r.id + '\');return false">编辑</a>'; }]], 'search');
}
function edit(id) { var r = rows[id]; f.elements.id.value = id; f.elements.rid.value = r.rid; f.elements.fgOrgCode.value = r.fgOrgCode || ''; f.elements.grantType.value = r.grantType; }
function allowed(rid, then) {
	jd.post('/sys/userRole/isPermission', {rid: rid}, function (r) { if (r.success) alert('该角色级别高于当前用户, 无权操作'); else then(); });
}
function save() {
	f.elements.fgCode.value = f.elements.fgOrgCode.value;
	allowed(f.elements.rid.value, function () { jd.save(f, '/sys/userRole/save', function () { f.reset(); f.elements.id.value = ''; load(); }); });
	return false;
}
function del() {
	var ids = jd.selected();
	if (ids && confirm('删除所选授权?')) jd.post('/sys/userRole/delete', {id: ids}, load);
}
load();
</script>
</body>
</html>
