<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>通告签收</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>需要签收的通告</h3>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/rmd/notice/finduserNoticeList', [['标题', 'noticeTitle'], ['需签收', function (r) { return r.isConfirm == 1 ? '是' : '否'; }],
		['开始', 'startDate'], ['截止', 'expireDate'],
		['操作', function (r) { return r.isConfirm == 1 ? '<a href="#" onclick="sign(\'' + r.id + '\');return false">签收</a>' : ''; }]]);
}
function sign(id) { fetch(jd.ctx + '/rmd/notice/sign/' + id, {credentials: 'same-origin', headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }).then(function (t) { alert(t ? '已签收' : '签收失败'); }); }
load();
</script>
</body>
</html>
