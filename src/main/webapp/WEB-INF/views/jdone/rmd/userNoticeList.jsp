<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>我的通告</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>我的通告</h3>
<form id="search" onsubmit="load();return false">标题 <input name="noticeTitle"> <button>查询</button></form>
<table id="grid" border="1"></table>
<h4>当前有效的通告</h4>
<ul id="now"></ul>
<script>
var LEVEL = {'0': '一般', '1': '重要', '2': '紧急'};
function load() {
	jd.grid('grid', '/rmd/notice/finduserNoticeList', [['标题', 'noticeTitle'], ['紧急程度', function (r) { return LEVEL[r.urgentLevel] || r.urgentLevel; }],
		['开始', 'startDate'], ['截止', 'expireDate'],
		['操作', function (r) {
			return '<a href="${ctx}/rmd/notice/previewNotice/' + r.id + '">查看</a> ' + (r.isConfirm == 1 ? '<a href="#" onclick="sign(\'' + r.id + '\');return false">签收</a> ' : '')
				+ '<a href="#" onclick="mute(\'' + r.id + '\');return false">不再提醒</a>';
		}]], 'search');
	jd.post('/rmd/notice/noticeShowData', {}, function (r) {
		document.getElementById('now').innerHTML = (r || []).map(function (n) { return '<li>' + n.noticeTitle + '（' + (LEVEL[n.urgentLevel] || '') + '）</li>'; }).join('');
	});
}
function sign(id) { fetch(jd.ctx + '/rmd/notice/sign/' + id, {credentials: 'same-origin', headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.text(); }).then(function (t) { alert(t ? '已签收' : '签收失败'); }); }
function mute(id) { jd.post('/rmd/notice/noNotice/' + id, {}, function (r) { alert(r ? '已设置不再提醒' : '操作失败'); }); }
load();
</script>
</body>
</html>
