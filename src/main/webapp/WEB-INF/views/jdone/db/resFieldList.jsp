<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>资源字段</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>资源字段</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="resId" value="${fn:escapeXml(param.resId)}">
	<button type="button" onclick="location.href='${ctx}/db/resField/resFieldForm?resId=' + rid">新增</button>
	<button type="button" onclick="del()">删除</button>
	<a id="syn" hidden href="${ctx}/db/resField/resFieldSyn?resId=${fn:escapeXml(param.resId)}">与物理表同步</a>
</form>
<p>主键字段: <span id="pk"></span></p>
<table id="grid" border="1"></table>
<script>
var rid = '${fn:escapeXml(param.resId)}';
function load() {
	jd.grid('grid', '/db/resField/findPageList', [['标识', 'fieldMark'], ['名称', 'fieldName'], ['类型', 'fieldType'], ['长度', 'fieldLength'],
		['主键', function (r) { var v = r.isPkField == 1; return (v ? '是 ' : '否 ') + '<a href="#" onclick="pk(\'' + r.id + '\',' + (v ? 0 : 1) + ');return false">' + (v ? '取消' : '设为主键') + '</a>'; }],
		['操作', function (r) { return '<a href="${ctx}/db/resField/resFieldForm?id=' + r.id + '&resId=' + rid + '">编辑</a>'; }]], 'search');
	jd.post('/db/resField/findPkFieldList', {resId: rid, isPkField: 1}, function (r) { document.getElementById('pk').textContent = r.rows.map(function (x) { return x.fieldMark; }).join(', ') || '(无)'; });
}
// only a table resource has a physical table to sync with
jd.post('/db/resTable/findById', {id: rid}, function (t) { document.getElementById('syn').hidden = !(t && t.id); });
function pk(id, v) { jd.post('/db/resField/updatePkField', {id: id, isPkField: v}, load); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选字段?')) jd.post('/db/resField/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
