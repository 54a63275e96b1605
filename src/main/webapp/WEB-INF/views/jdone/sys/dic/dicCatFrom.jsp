<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>字典分类管理</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>字典分类管理</h3>
<form id="search" onsubmit="load();return false">
	<button type="button" onclick="location.href='${ctx}/sys/dic/addorEditDicCat'">新增</button>
	<button type="button" onclick="del()">删除</button> <a href="${ctx}/sys/dic/dicFrom">字典管理</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/sys/dic/getDicCatListData', [['名称', 'catName'], ['标识', 'catMark'], ['描述', 'catDesc'],
		['操作', function (r) { return '<a href="${ctx}/sys/dic/addorEditDicCat?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选分类?')) jd.post('/com/dic/doDeleteDicCat', {ids: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
