<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>API调用记录</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>API调用记录</h3>
<form id="search" onsubmit="load();return false">
	API标识 <input name="apiMark"> API类型 <input name="apiType"> 调用方客户端 <input name="reqAppClientId"> 调用方IP <input name="reqIp"><br>
	响应应用 <input name="respAppMark"> 响应IP <input name="respIp"> 响应码 <input name="respCode" size="6">
	调用日期 <input type="date" name="reqTimeStart"> 至 <input type="date" name="reqTimeEnd"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/rest/log/apiRecord/getDatagrid', [['调用时间', 'reqTime'], ['API标识', 'apiMark'], ['类型', 'apiType'], ['调用方客户端', 'reqAppClientId'],
		['调用方单位', 'reqDwxtbs'], ['调用方IP', 'reqIp'], ['用户', 'reqDxbs'], ['响应应用', 'respAppMark'], ['响应IP', 'respIp'], ['响应码', 'respCode']], 'search');
}
load();
</script>
</body>
</html>
