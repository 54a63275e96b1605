<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据库资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>数据库资源</h3>
<p><a href="${ctx}/db/source/sourceList">数据源</a> | <a href="${ctx}/db/resGroup/resGroupForm">新增分组</a></p>
<table width="100%"><tr>
<td valign="top" width="28%"><b>数据源 / 资源类型 / 分组</b><div id="tree"></div></td>
<td valign="top"><iframe id="res" name="res" width="100%" height="480" frameborder="0"></iframe></td>
</tr></table>
<h4>全部资源</h4>
<form id="search" onsubmit="load();return false">
	名称 <input name="resName"> 标识 <input name="resMark">
	类型 <select name="resType"><option value="">全部</option><option value="01">数据表</option><option value="02">查询脚本</option></select>
	<button>查询</button> <button type="button" onclick="location.href='${ctx}/db/resource/resourceForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
var nodes = [];
function ul(pid, src, type) {
	var h = '';
	nodes.forEach(function (n) {
		if (n.pid != pid) return;
		var s = src || n.id, t = type || (n.isParent ? n.id.substring(s.length) : ''), page = t == '02' ? 'resScript/resScriptList' : 'resTable/resTableList';
		if (!src) h += '<li>' + n.name + ul(n.id, n.id, '');
		else if (n.isParent) h += '<li><a href="${ctx}/db/' + page + '?sourceId=' + s + '" target="res">' + n.name + '</a>' + ul(n.id, s, t);
		else h += '<li><a href="${ctx}/db/' + page + '?sourceId=' + s + '&groupId=' + n.id + '" target="res">' + n.name + '</a>'
			+ ' <a href="${ctx}/db/resGroup/resGroupForm?id=' + n.id + '">编辑</a> <a href="${ctx}/db/resGroup/delete?id=' + n.id + '" onclick="return confirm(\'删除分组?\')">删除</a>';
		h += '</li>';
	});
	return h ? '<ul>' + h + '</ul>' : '';
}
jd.post('/db/resGroup/treeData', {}, function (r) { nodes = r || []; document.getElementById('tree').innerHTML = ul(null) || '(无数据源)'; });
function load() {
	jd.grid('grid', '/db/resource/findPageList', [['名称', 'resName'], ['标识', 'resMark'], ['类型', function (r) { return r.resType == '02' ? '查询脚本' : r.resType == '01' ? '数据表' : r.resType; }],
		['描述', 'resDesc'], ['操作', function (r) { return '<a href="${ctx}/db/resource/resourceForm?id=' + r.id + '">编辑</a> <a href="${ctx}/db/resField/resFieldList?resId=' + r.id + '">字段</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选资源记录?')) jd.post('/db/resource/delete', {id: ids}, load); }
load();
</script>
</body>
</html>
