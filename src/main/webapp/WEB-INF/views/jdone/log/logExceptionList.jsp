<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>异常日志</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>异常日志</h3>
<form id="search" onsubmit="load();return false">
	应用 <input name="appName"> 模块 <input name="moduleName"> 操作人 <input name="trgObjName"> 地址 <input name="trgUrl"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/log/getLogExceptionData', [['时间', 'trgTime'], ['操作人', 'trgObjName'], ['应用', 'appName'], ['模块', 'moduleName'], ['地址', 'trgUrl'],
		['IP', 'trgIp'], ['异常', function (r) { return '<span title="' + jd.esc(r.errorMsg) + '">' + jd.esc((r.errorMsg || '').substring(0, 120)) + '</span>'; }],
		['', function (r) { return '<a href="${ctx}/log/DownLoadLogDetail?id=' + r.id + '">下载</a>'; }]], 'search');
}
load();
</script>
</body>
</html>
