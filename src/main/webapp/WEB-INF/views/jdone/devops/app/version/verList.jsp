<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>应用版本</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>应用版本 - ${fn:escapeXml(appname)}</h3>
<p>环境: ${fn:escapeXml(envType)}${empty mode ? '' : ', 模式: '}${fn:escapeXml(mode)}</p>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="appMark" value="${fn:escapeXml(appname)}">
	版本号 <input name="appVersionNo"> 升级方式 <select name="upgradeType"><option value="">全部</option><option value="incr">增量</option><option value="full">全量</option></select>
	上线时间 <input name="onlineStartTime" type="date"> 至 <input name="onlineEndTime" type="date"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/app/version/addVerForm'">新增版本</button>
	<a href="${ctx}/version/${fn:escapeXml(appname)}?mode=${fn:escapeXml(envType)}">升级记录</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/app/version/getVerData', [['应用名称', 'appName'], ['版本号', 'appVersionNo'], ['基础版本', 'appBaseVersionNo'],
		['升级包', 'packageName'], ['升级方式', function (r) { return r.upgradeType == 'full' ? '全量' : '增量'; }],
		['发布时间', 'publishTime'], ['上线时间', 'onlineTime'],
		['操作', function (r) {
			var q = '?id=' + r.id, v = '?appVersionId=' + r.id;
			return '<a href="${ctx}/app/version/verForm' + q + '">详情</a> <a href="${ctx}/app/version/filePathForm' + q + '">文件列表</a> '
				+ '<a href="${ctx}/app/version/fileChangeRecordForm' + v + '">选择文件</a> <a href="${ctx}/app/version/download' + q + '">下载升级包</a>';
		}]], 'search');
}
load();
</script>
</body>
</html>
