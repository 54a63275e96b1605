<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择表</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择${type == '1' ? '输出' : '输入'}表</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="sourceId" value="${fn:escapeXml(resTable.sourceId)}">
	名称 <input name="tableName"> 标识 <input name="tableMark"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function choose(mark) {
	window.opener.document.querySelector('[name=${type == '1' ? 'outputTable' : 'inputTable'}]').value = mark;
	window.close();
}
function load() {
	jd.grid('grid', '/db/resTable/findPageList', [['名称', 'tableName'], ['标识', 'tableMark'], ['说明', 'tableDesc'],
		['操作', function (r) { return '<a href="#" onclick="choose(\'' + jd.esc(r.tableMark) + '\');return false">选择</a>'; }]], 'search');
}
load();
</script>
</body>
</html>
