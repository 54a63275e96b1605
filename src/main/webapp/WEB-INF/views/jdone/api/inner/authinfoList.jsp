<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>API授权</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>API授权</h3>
<form id="search" onsubmit="load();return false">
	许可序列号 <input name="snNo"> 接口标识 <input name="apiMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/api/inner/addorUpauthinfoForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/api/inner/findautoinfoPageList', [['许可序列号', 'snNo'], ['接口标识', 'apiMark'],
		['IP过滤', function (r) { return r.isIpFilter == 1 ? '是' : '否'; }], ['允许IP', 'ipList'], ['返回字段', 'resultFieldList'],
		['操作', function (r) { return '<a href="${ctx}/api/inner/addorUpauthinfoForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选授权?')) jd.post('/api/inner/deleteauthinfo', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
