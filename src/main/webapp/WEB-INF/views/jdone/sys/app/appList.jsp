<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>应用管理</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>应用管理</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="name"> 标识 <input name="mark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/sys/app/appForm?id='">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/sys/app/getAppPageData', [['名称', 'name'], ['标识', 'mark'], ['级别', 'appLevel'], ['首页', 'indexUrl'], ['排序', 'orderId'],
		['状态', function (r) { return r.isDisabled == 1 ? '停用' : '启用'; }],
		['操作', function (r) {
			return '<a href="${ctx}/sys/app/appForm?id=' + r.id + '">编辑</a> <a href="${ctx}/sys/hpset/SettingAddressList?appId=' + r.id + '">首页设置</a> '
				+ '<a href="${ctx}/sys/per/range/SelectRange?resType=app&showTypes=city,reg,org&resMark=' + r.id + '&resName=' + encodeURIComponent(encodeURIComponent(r.name)) + '">范围</a> '
				+ '<a href="#" onclick="jd.post(\'/sys/app/disableApp\', {id: \'' + r.id + '\', disableFlag: ' + (r.isDisabled == 1 ? 0 : 1) + '}, done);return false">' + (r.isDisabled == 1 ? '启用' : '停用') + '</a>';
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选应用?')) jd.post('/sys/app/deleteApp', {ids: ids}, done); }
load();
</script>
</body>
</html>
