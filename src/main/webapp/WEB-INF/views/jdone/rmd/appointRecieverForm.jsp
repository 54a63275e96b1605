<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择接收对象</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择接收对象</h3>
<p>勾选后点“确定”，所选对象写回通告表单（每类替换原选择）。 <button type="button" onclick="ok()">确定</button></p>
<h4>用户</h4><table id="users" border="1"></table>
<h4>角色</h4><table id="roles" border="1"></table>
<h4>单位</h4><table id="orgs" border="1"></table>
<h4>区域</h4><table id="regs" border="1"></table>
<script>
var KEY = {users: ['id', 'name'], roles: ['code', 'name'], orgs: ['sysCode', 'name'], regs: ['code', 'name']}, ROWS = {};
function grid(id, url, cols) {
	ROWS[id] = {};
	jd.grid(id, url, [[cols[0][0], function (r) { ROWS[id][r.id] = r; return r[cols[0][1]]; }]].concat(cols.slice(1)));
}
grid('users', '/system/findPage', [['姓名', 'name'], ['账号', 'loginId'], ['单位', 'orgName']]);
grid('roles', '/system/findPageListData', [['名称', 'name'], ['代码', 'code']]);
grid('orgs', '/system/findPageList', [['名称', 'name'], ['系统代码', 'sysCode']]);
grid('regs', '/system/findPageDate', [['名称', 'name'], ['代码', 'code']]);
function ok() {
	var f = opener && opener.document.getElementById('f');
	if (!f) { alert('请从通告表单打开'); return; }
	Object.keys(KEY).forEach(function (k) {
		var s = Array.prototype.map.call(document.querySelectorAll('#' + k + ' input[name=_sel]:checked'), function (b) { return ROWS[k][b.value]; });
		if (!s.length) return;
		f.elements[k].value = s.map(function (r) { return r[KEY[k][0]]; }).join(',');
		f.elements[k + 'Names'].value = s.map(function (r) { return r[KEY[k][1]]; }).join(',');
	});
	window.close();
}
</script>
</body>
</html>
