<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>缓存连接器</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>缓存连接器</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="name"> 标识 <input name="mark"> 缓存类型 <input name="cacheType"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/cache/connector/addorEditConnectorForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/cache/connector/getConnectorPageData', [['名称', 'name'], ['标识', 'mark'], ['缓存类型', 'cacheType'],
		['连接对象类型', 'connObjType'], ['地址', 'connAddr'], ['状态', function (r) { return r.cacheStatus == 1 ? '异常' : '正常'; }],
		['操作', function (r) {
			return '<a href="${ctx}/cache/connector/addorEditConnectorForm?id=' + r.id + '">编辑</a> '
				+ '<a href="#" onclick="jd.post(\'/cache/connector/testCacheService\', {id: \'' + r.id + '\'}, done);return false">检测</a>';
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选连接器?')) jd.post('/cache/connector/delConnector', {rowsid: ids}, done); }
load();
</script>
</body>
</html>
