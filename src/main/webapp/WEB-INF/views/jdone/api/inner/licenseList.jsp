<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>API许可</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>API许可</h3>
<form id="search" onsubmit="load();return false">
	单位代码 <input name="authDwdm"> 序列号 <input name="snNo"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/api/inner/addorUplicenseForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/api/inner/findPageList', [['单位代码', 'authDwdm'], ['序列号', 'snNo'], ['创建时间', 'createTime'],
		['操作', function (r) { return '<a href="${ctx}/api/inner/addorUplicenseForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选许可?')) jd.post('/api/inner/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
