<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>接口调用日志</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>接口调用日志</h3>
<form id="search" onsubmit="load();return false">
	请求日期 <input type="date" name="sendStartTime"> 至 <input type="date" name="sendEndTime"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/interface/log/getLogInterfaceData', [['编号', 'id'], ['请求时间', 'reqTime'],
		['', function (r) { return '<a href="${ctx}/interface/log/logInterfaceForm?id=' + r.id + '">详情</a>'; }]], 'search');
}
load();
</script>
</body>
</html>
