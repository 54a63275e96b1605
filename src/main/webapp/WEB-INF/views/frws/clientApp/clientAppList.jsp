<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>文件客户端应用</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>文件客户端应用</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="appName"> 标识 <input name="appMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/clientApp/clientAppForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/clientApp/findPageList', [['名称', 'appName'], ['标识', 'appMark'], ['根地址', 'clientRootUrl'], ['dubbo根地址', 'clientDubboRootUrl'],
		['操作', function (r) { return '<a href="${ctx}/clientApp/clientAppForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选客户端?')) jd.post('/clientApp/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
