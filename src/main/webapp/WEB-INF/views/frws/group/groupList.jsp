<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>文件存储分组</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>文件存储分组</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="groupName"> 标识 <input name="groupMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/group/groupForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/group/findPageList', [['名称', 'groupName'], ['标识', 'groupMark'], ['存储器', 'storageList'], ['客户端', 'clientList'],
		['授权应用', 'authAppList'], ['机构代码前缀', 'belongMatchStrs'],
		['操作', function (r) { return '<a href="${ctx}/group/groupForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选分组?')) jd.post('/group/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
