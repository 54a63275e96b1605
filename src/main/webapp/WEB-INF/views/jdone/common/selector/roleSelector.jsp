<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择角色</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择角色</h3>
<form id="search" onsubmit="load();return false">
	编码 <input name="code"> 名称 <input name="name"> <button>查询</button>
	<button type="button" onclick="pick()">确定</button>
</form>
<table><tr><td valign="top"><ul id="tree"></ul></td><td valign="top"><table id="grid" border="1"></table></td></tr></table>
<script>
function load() { jd.grid('grid', '/system/findPageListData', [['编码', 'code'], ['名称', 'name'], ['级别', 'level']], 'search'); }
jd.post('/system/treeDataRole', {}, function (list) {
	document.getElementById('tree').innerHTML = list.filter(function (n) { return n.isParent; }).map(function (c) {
		return '<li>' + c.name + '<ul>' + list.filter(function (n) { return !n.isParent && n.roleKind == c.id; }).map(function (n) {
			return '<li><label><input type="checkbox" name="_sel" value="' + n.id + '">' + n.name + '</label></li>';
		}).join('') + '</ul></li>';
	}).join('');
});
function pick() {
	var ids = jd.selected();
	if (window.opener && window.opener.jdPicked) { window.opener.jdPicked(ids); window.close(); } else alert('已选择: ' + ids);
}
load();
</script>
</body>
</html>
