<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>缓存业务</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>缓存业务</h3>
<form id="search" onsubmit="load();return false">
	业务名称 <input name="bizName"> 业务类型 <input name="bizType"> 缓存容器 <input name="cacheMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/cache/biz/addorEditBizForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/cache/biz/getBizPageData', [['业务名称', 'bizName'], ['业务类型', 'bizType'], ['缓存容器', 'cacheMark'],
		['状态', function (r) { return r.isEnable == 1 ? '启用' : '停用'; }],
		['操作', function (r) {
			return '<a href="${ctx}/cache/biz/addorEditBizForm?id=' + r.id + '">编辑</a> '
				+ '<a href="#" onclick="jd.post(\'/cache/biz/startOrStop\', {id: \'' + r.id + '\'}, done);return false">' + (r.isEnable == 1 ? '停用' : '启用') + '</a> '
				+ '<a href="#" onclick="jd.post(\'/cache/biz/clear\', {id: \'' + r.id + '\'}, done);return false">清空</a>';
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选业务?')) jd.post('/cache/biz/delBiz', {rowsid: ids}, done); }
load();
</script>
</body>
</html>
