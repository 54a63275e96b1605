<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>字典分类</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>字典分类</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="catName"> 标识 <input name="catMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/com/dic/dicCatForm'">新增</button>
	<button type="button" onclick="del()">删除</button> <a href="${ctx}/sys/dic/dicFrom">字典与代码维护</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/com/dic/getPageData', [['名称', 'catName'], ['标识', 'catMark'], ['描述', 'catDesc'], ['创建时间', 'createTime'],
		['操作', function (r) { return '<a href="${ctx}/com/dic/dicCatForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选分类?')) jd.post('/com/dic/doDeleteDicCat', {ids: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
