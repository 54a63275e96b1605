<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>数据源</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="sourceName"> 标识 <input name="sourceMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/db/source/sourceForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
	<a href="${ctx}/db/resource/resourceList">数据库资源</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/db/source/findPageList', [['名称', 'sourceName'], ['标识', 'sourceMark'], ['数据库类型', 'dbTypeName'], ['连接方式', 'conTypeName'],
		['数据库', 'dbName'], ['连接信息', 'conInfo'], ['用户', 'dbUserName'], ['状态', function (r) { return r.isEnable == 0 ? '启用' : '停用'; }],
		['操作', function (r) { return '<a href="${ctx}/db/source/sourceForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选数据源及其资源?')) jd.post('/db/source/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
