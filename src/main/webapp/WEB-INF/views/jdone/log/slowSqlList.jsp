<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>慢SQL</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>慢SQL</h3>
<form id="search" onsubmit="load();return false">
	数据库 <input name="dbName"> 用户 <input name="userName"> 检测日期 <input type="date" name="sendStartTime"> 至 <input type="date" name="sendEndTime"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/slowSqlTransaction/log/getSlowSqlData', [['检测时间', 'tjxgsj'], ['开始执行', 'queryStart'], ['时长(ms)', 'duration'], ['进程', 'pid'], ['数据库', 'dbName'],
		['用户', 'userName'], ['客户端', 'clientAddr'], ['状态', 'state'], ['SQL', function (r) { return jd.esc((r.sqlText || '').substring(0, 80)); }],
		['', function (r) { return '<a href="${ctx}/slowSqlTransaction/log/logSlowSqlForm?id=' + r.id + '">详情</a>'; }]], 'search');
}
load();
</script>
</body>
</html>
