<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>操作日志</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>操作日志</h3>
<form id="search" onsubmit="load();return false">
	应用 <input name="appName"> 模块 <input name="moduleName"> 操作 <input name="operName"> 操作人 <input name="trgObjName">
	路径 <input name="servletPath"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/log/getLogOperationData', [['时间', 'trgTime'], ['操作人', 'trgObjName'], ['单位', 'trgObjDwmc'], ['应用', 'appName'], ['模块', 'moduleName'],
		['操作', 'operName'], ['路径', 'servletPath'], ['地址', 'visitUrl'], ['IP', 'operIp'],
		['', function (r) { return '<a href="${ctx}/log/logOperationForm?id=' + r.id + '">详情</a> <a href="${ctx}/log/DownLoadLogDetail?id=' + r.id + '">下载</a>'; }]], 'search');
}
load();
</script>
</body>
</html>
