<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>公告分类</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>公告分类</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="name"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/info/notice/noticeCatForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/info/notice/getNoticeCatPageData', [['名称', 'name'], ['添加人', 'tjrSfzhName'], ['添加时间', 'tjsj'], ['修改时间', 'tjxgsj'],
		['操作', function (r) { return '<a href="${ctx}/info/notice/noticeCatForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() {
	var ids = jd.selected();
	if (ids && confirm('删除所选分类?')) jd.post('/info/notice/deleteNoticeCat', {id: ids}, function (r) { alert(r.msg); load(); });
}
load();
</script>
</body>
</html>
