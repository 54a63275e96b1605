<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>权限管理</title><script src="${ctx}/static/jdone.js"></script>
<style>body{display:flex;gap:30px}</style></head>
<body>
<div>
<h3>权限管理</h3>
<p>当前角色级别: ${roleLevel}</p>
<table id="roles" border="1"></table>
</div>
<div>
<h3 id="title">请选择角色</h3>
<p><select id="resType" onchange="loadTree()"><option value="menu">菜单</option><option value="oper">操作</option><option value="datarange">数据范围</option></select>
	<select id="level" onchange="loadTree()" hidden><option value="province">省级</option><option value="city">市级</option><option value="reg">区县级</option>
		<option value="org">单位</option><option value="user">个人</option></select>
	<button onclick="save()">保存</button></p>
<div id="tree"></div>
</div>
<script>
var role = '', all = {menu: 'getAllMenuTreeData', oper: 'getAllOperTreeData', datarange: 'getAllDataRangeTreeData'};
function $(id) { return document.getElementById(id); }
jd.post('/sys/permission/findAuthObjList', {}, function (rs) {
	$('roles').innerHTML = '<tr><th>角色</th><th>编码</th><th>级别</th></tr>' + rs.map(function (r) {
		return '<tr><td><a href="#" onclick="pick(\'' + r.code + '\', this.textContent);return false">' + r.name + '</a></td><td>' + r.code + '</td><td>' + (r.levelName || '') + '</td></tr>';
	}).join('');
});
function pick(code, name) { role = code; $('title').textContent = '授权: ' + name; loadTree(); }
function loadTree() {
	var t = $('resType').value, lv = $('level').value;
	$('level').hidden = t !== 'datarange';
	if (role) jd.post('/sys/permission/' + all[t], {}, function (items) {
		jd.post('/sys/permission/getAuthTreeData', {resType: t, roleCode: role}, function (granted) {
			var on = {};
			granted.forEach(function (g) { if (t !== 'datarange' || (g.isEnableAuth == 1 && g.defaultRange === lv)) on[g.id] = 1; });
			items.forEach(function (i) { i.p = (t === 'menu' ? i.pid : i.groupId) || ''; if (i.p === '-1') i.p = ''; });
			$('tree').innerHTML = render(items, '', on, t);
		});
	});
}
function render(items, pid, on, t) {
	var kids = items.filter(function (i) { return i.p === pid; });
	return kids.length ? '<ul>' + kids.map(function (i) {
		var leaf = t === 'menu' ? !!i.appId : i.isGroup != 1;
		return '<li>' + (leaf ? '<input type="checkbox" name="res" value="' + i.id + '"' + (on[i.id] ? ' checked' : '') + '> ' : '') + i.name
			+ (leaf && i.isEnableAuth != 1 ? ' (不控制授权)' : '') + render(items, i.id, on, t) + '</li>';
	}).join('') + '</ul>' : '';
}
function save() {
	if (!role) return alert('请选择角色');
	var t = $('resType').value, lv = t === 'datarange' ? $('level').value : '';
	var list = Array.prototype.map.call(document.querySelectorAll('input[name=res]:checked'), function (b) {
		return {roleCode: role, resType: t, resMark: lv ? b.value + '-' + lv : b.value};
	});
	jd.post('/sys/permission/savePermission', {dataStr: JSON.stringify(list), resType: t, roleCode: role, rangeLevel: lv}, function (r) { alert(r.msg); });
}
</script>
</body>
</html>
