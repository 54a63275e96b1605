<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>API分组</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>API分组</h3>
<form id="search" onsubmit="load();return false">
	分组名称 <input name="groupName"> 类型 <select name="apiType"><option value="">全部</option><option value="01">内部接口</option><option value="02">外部接口</option></select>
	<button>查询</button> <button type="button" onclick="location.href='${ctx}/api/field/addorUpgroupForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/api/field/findgroupPageList', [['分组标识', 'groupMark'], ['分组名称', 'groupName'],
		['类型', function (r) { return r.apiType == '01' ? '内部接口' : r.apiType == '02' ? '外部接口' : r.apiType; }],
		['操作', function (r) { return '<a href="${ctx}/api/field/addorUpgroupForm?groupMark=' + encodeURIComponent(r.groupMark) + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选分组?')) jd.post('/api/field/deletegroup', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
