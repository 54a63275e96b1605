<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>提醒消息</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>提醒消息</h3>
<form id="search" onsubmit="load();return false">
	标题 <input name="msgTitle"> 创建时间 <input name="createStartTime" type="date"> 至 <input name="createEndTime" type="date">
	<select name="msgStatus"><option value="">全部</option><option value="00">待办</option><option value="03">已退回</option></select> <button>查询</button>
</form>
<h4>待处理</h4>
<table id="grid" border="1"></table>
<h4>已处理</h4>
<table id="done" border="1"></table>
<script>
var STATUS = {'00': '待办', '01': '已办', '02': '已撤回', '03': '已退回'};
function cols(last) {
	return [['标题', 'msgTitle'], ['发送人', 'sendObjName'], ['发送单位', function (r) { return jd.esc(r.sendOrgCodeName || r.sendOrgName); }],
		['状态', function (r) { return STATUS[r.msgStatus] || r.msgStatus; }], ['处理人', 'clrXm'], ['创建时间', 'createTime'], last];
}
function load() {
	jd.grid('grid', '/act/rmdMsg/findPageList', cols(['操作', function (r) {
		return (r.msgDealUrl ? '<a href="${ctx}' + jd.esc(r.msgDealUrl) + '">办理</a> ' : '')
			+ (r.isNotRmd == 1 ? '不提示' : '<a href="#" onclick="jd.post(\'/act/rmdMsg/noPrompt\', {msgId: \'' + r.id + '\'}, function (x) { alert(x.msg); load(); });return false">不再提示</a>');
	}]), 'search');
	jd.grid('done', '/act/rmdMsg/findProcessedPageList', cols(['处理时间', 'clsj']), 'search');
}
load();
</script>
</body>
</html>
