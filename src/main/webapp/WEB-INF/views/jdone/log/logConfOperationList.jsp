<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>操作日志规则</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>操作日志规则</h3>
<form id="search" onsubmit="load();return false">
	路径 <input name="servletPath"> 操作 <input name="operName"> 应用 <input name="appName"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/log/conf/operation/logConfForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/log/conf/operation/findPageList', [['路径', 'servletPath'], ['应用', 'appName'], ['模块', 'moduleName'], ['操作', 'operName'],
		['操作类型', 'operTypeName'], ['日志等级', 'dataLevel'], ['描述模板', 'operDescTemplate'],
		['', function (r) { return '<a href="${ctx}/log/conf/operation/logConfForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选规则?')) jd.post('/log/conf/operation/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
