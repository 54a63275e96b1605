<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>资源分类</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>资源分类</h3>
<p>
	<button type="button" onclick="location.href='${ctx}/info/openInfoCatForm'">新增</button>
	<button type="button" onclick="del()">删除</button> <a href="${ctx}/info/openInfoRelfileList">返回</a>
</p>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/info/getInfoCatData', [['名称', 'name'], ['标识', 'mark'], ['排序', 'orderNo'], ['修改时间', 'tjxgsj'],
		['操作', function (r) { return '<a href="${ctx}/info/openInfoCatForm?id=' + r.id + '">编辑</a>'; }]]);
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选分类?(其下资源将不再属于任何分类)')) jd.post('/info/deleteInfoCatById', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
