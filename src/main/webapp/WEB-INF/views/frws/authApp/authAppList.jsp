<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>授权应用</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>文件服务授权应用</h3>
<form id="search" onsubmit="load();return false">
	标识 <input name="authAppMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/authApp/authAppForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/authApp/findPageList', [['应用标识', 'authAppMark'], ['授权码', 'authCode'], ['修改时间', 'tjxgsj'],
		['操作', function (r) { return '<a href="${ctx}/authApp/authAppForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选应用?')) jd.post('/authApp/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
