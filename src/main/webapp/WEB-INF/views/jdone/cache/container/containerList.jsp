<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>缓存容器</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>缓存容器</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="containerName"> 标识 <input name="mark"> 连接器标识 <input name="connMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/cache/container/addorEditContainerForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/cache/container/getContainerPageData', [['名称', 'containerName'], ['标识', 'mark'], ['容器标识', 'containerMark'],
		['连接器', 'connMark'], ['缓存类型', 'cacheType'], ['状态', function (r) { return r.isEnable == 1 ? '启用' : '停用'; }],
		['操作', function (r) {
			return '<a href="${ctx}/cache/container/addorEditContainerForm?id=' + r.id + '">编辑</a> '
				+ '<a href="#" onclick="jd.post(\'/cache/container/startOrStop\', {id: \'' + r.id + '\'}, done);return false">' + (r.isEnable == 1 ? '停用' : '启用') + '</a> '
				+ '<a href="#" onclick="jd.post(\'/cache/container/clear\', {id: \'' + r.id + '\'}, done);return false">清空</a>';
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选容器?')) jd.post('/cache/container/delcontainer', {rowsid: ids}, done); }
load();
</script>
</body>
</html>
