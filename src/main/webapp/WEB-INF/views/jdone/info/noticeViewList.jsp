<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>通知公告</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>通知公告</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="isPublish" value="1">
	标题 <input name="title"> <button>查询</button>
	<button type="button" onclick="notrmd(jd.selected())">所选不再提醒</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/info/notice/getNoticePageData', [['标题', function (r) { return '<a href="${ctx}/info/notice/previewNotice/' + r.id + '">' + jd.esc(r.title) + '</a>'; }],
		['发布时间', 'fbsj'], ['发布人', 'fbrXm']], 'search');
}
function notrmd(ids) { if (ids) jd.post('/info/notice/notrmd', {infoId: ids}, function (r) { alert(r.msg); }); }
load();
</script>
</body>
</html>
