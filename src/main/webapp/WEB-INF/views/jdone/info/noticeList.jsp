<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>通知公告</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>通知公告</h3>
<form id="search" onsubmit="load();return false">
	标题 <input name="title"> 发布 <select name="isPublish"><option value="">全部</option><option value="1">已发布</option><option value="0">未发布</option></select>
	<button>查询</button>
	<button type="button" onclick="location.href='${ctx}/info/notice/noticeForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/info/notice/getNoticePageData', [['标题', 'title'], ['发布', function (r) { return r.isPublish == 1 ? '已发布' : '未发布'; }],
		['发布时间', 'fbsj'], ['发布人', 'fbrXm'], ['提醒开始', 'rmdStartDate'], ['提醒结束', 'rmdEndDate'], ['添加人', 'tjrXm'],
		['操作', function (r) {
			return '<a href="${ctx}/info/notice/noticeForm?id=' + r.id + '">编辑</a> <a href="${ctx}/info/notice/previewNotice/' + r.id + '">预览</a>'
				+ (r.isPublish == 1 ? '' : ' <a href="#" onclick="jd.post(\'/info/notice/isPublishNotice\', {id: \'' + r.id + '\'}, done);return false">发布</a>');
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选通知?')) jd.post('/info/notice/deleteNotice', {id: ids}, done); }
load();
</script>
</body>
</html>
