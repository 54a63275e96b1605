<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择机构</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择机构</h3>
<form id="search" onsubmit="load();return false">
	代码 <input name="code"> 名称 <input name="name"> <button>查询</button>
	<button type="button" onclick="pick()">确定</button>
</form>
<table><tr><td valign="top"><ul id="tree"></ul></td><td valign="top"><table id="grid" border="1"></table></td></tr></table>
<script>
function load() { jd.grid('grid', '/system/findPageList', [['代码', 'code'], ['名称', 'name'], ['系统编码', 'sysCode']], 'search'); }
jd.post('/system/treeData', {sysCode: '${regCode}'}, function (list) {
	function kids(pid) {
		var l = list.filter(function (o) { return pid ? o.pid == pid : !list.some(function (p) { return p.id == o.pid; }); });
		return l.length ? '<ul>' + l.map(function (o) {
			return '<li><label><input type="checkbox" name="_sel" value="' + o.id + '">' + o.name + ' (' + o.code + ')</label>' + kids(o.id) + '</li>';
		}).join('') + '</ul>' : '';
	}
	document.getElementById('tree').innerHTML = kids(null);
});
function pick() {
	var ids = jd.selected();
	if (window.opener && window.opener.jdPicked) { window.opener.jdPicked(ids); window.close(); } else alert('已选择: ' + ids);
}
load();
</script>
</body>
</html>
