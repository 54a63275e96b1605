<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>行政区划</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>行政区划</h3>
<form id="search" onsubmit="load();return false">
	代码 <input name="code"> 名称 <input name="name"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/sys/region/regionForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/sys/region/findPageList', [['代码', 'code'], ['名称', 'name'], ['上级代码', 'parentCode'], ['排序', 'orderId'],
		['操作', function (r) { return '<a href="${ctx}/sys/region/regionForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选区划?')) jd.post('/sys/region/delete', {id: ids}, load); }
load();
</script>
</body>
</html>
