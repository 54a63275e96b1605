<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>在线升级记录</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>在线升级记录${empty appMark ? '' : ' - '}${fn:escapeXml(appMark)}</h3>
<p>环境: ${fn:escapeXml(mode)}</p>
<form id="search" onsubmit="load();return false">
	<c:choose><c:when test="${empty appMark}">应用标识 <input name="appMark"></c:when>
		<c:otherwise><input type="hidden" name="appMark" value="${fn:escapeXml(appMark)}"></c:otherwise></c:choose>
	应用名称 <input name="appName"> 版本号 <input name="appVersionNo">
	上线时间 <input name="onlineStartTime" type="date"> 至 <input name="onlineEndTime" type="date"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/version/addUpgradeRecordForm'">生成升级记录脚本</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/version/getUpgradeRecordData', [['应用名称', 'appName'], ['应用标识', 'appMark'], ['版本号', 'appVersionNo'],
		['基础版本', 'appBaseVersionNo'], ['升级包', 'packageName'], ['升级方式', function (r) { return r.upgradeType == 'full' ? '全量' : '增量'; }],
		['发布时间', 'publishTime'], ['上线时间', 'onlineTime'],
		['操作', function (r) { return '<a href="${ctx}/version/upgradeRecordForm?id=' + r.id + '">详情</a>'; }]], 'search');
}
load();
</script>
</body>
</html>
