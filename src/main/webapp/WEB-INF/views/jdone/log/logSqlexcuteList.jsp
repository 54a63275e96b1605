<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>SQL执行日志</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>SQL执行日志</h3>
<form id="search" onsubmit="load();return false">
	耗时(ms) <select name="costName"><option value="">全部</option><option value="0-1000">1秒以内</option><option value="1000-3000">1-3秒</option>
		<option value="3000">3秒以上</option></select>
	应用 <input name="appName"> 模块 <input name="modleName">
	结果 <select name="excuteResult"><option value="">全部</option><option value="01">成功</option><option value="00">失败</option></select>
	语句标识 <input name="sqlMark"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/log/getLogSqlexcuteData', [['开始时间', 'excuteStartTime'], ['耗时(ms)', 'cost'], ['结果', function (r) { return r.excuteResult == '01' ? '成功' : '失败'; }],
		['类型', 'sqlType'], ['语句标识', 'sqlMark'], ['应用', 'appName'], ['模块', 'moduleName'],
		['', function (r) { return '<a href="${ctx}/log/logSqlexcuteForm?id=' + r.id + '">详情</a> <a href="${ctx}/log/DownLoadLogDetail?id=' + r.id + '">下载</a>'; }]], 'search');
}
load();
</script>
</body>
</html>
