<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>提醒通告</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>提醒通告</h3>
<form id="search" onsubmit="load();return false">
	标题 <input name="noticeTitle"> 发布 <select name="isRelease"><option value="">全部</option><option value="1">已发布</option><option value="0">未发布</option></select>
	<button>查询</button> <button type="button" onclick="location.href='${ctx}/rmd/notice/noticeForm'">新增</button> <button type="button" onclick="del()">删除</button>
	<a href="${ctx}/rmd/notice/userNoticeList">我的通告</a> <a href="${ctx}/rmd/notice/userSignNoticeList">通告签收</a>
</form>
<table id="grid" border="1"></table>
<script>
var LEVEL = {'0': '一般', '1': '重要', '2': '紧急'};
function load() {
	jd.grid('grid', '/rmd/notice/findPageList', [['标题', 'noticeTitle'], ['紧急程度', function (r) { return LEVEL[r.urgentLevel] || r.urgentLevel; }],
		['开始', 'startDate'], ['截止', 'expireDate'], ['发布', function (r) { return r.isRelease == 1 ? '是' : '否'; }],
		['需签收', function (r) { return r.isConfirm == 1 ? '是' : '否'; }],
		['操作', function (r) { return '<a href="${ctx}/rmd/notice/noticeForm?id=' + r.id + '">编辑</a> <a href="${ctx}/rmd/notice/previewNotice/' + r.id + '">预览</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选通告?')) jd.post('/rmd/notice/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
