<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>SQL日志规则</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>SQL日志规则</h3>
<p>语句标识以规则标识开头的写操作及慢查询(超过3秒)记入SQL执行日志。</p>
<form id="search" onsubmit="load();return false">
	语句标识 <input name="sqlMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/log/conf/sqlexcute/logConfForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/log/conf/sqlexcute/findPageList', [['语句标识', 'sqlMark'], ['修改时间', 'tjxgsj'],
		['', function (r) { return '<a href="${ctx}/log/conf/sqlexcute/logConfForm?id=' + r.id + '">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选规则?')) jd.post('/log/conf/sqlexcute/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
