<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>查询脚本资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>查询脚本资源</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="sourceId" value="${fn:escapeXml(resScript.sourceId)}"><input type="hidden" name="groupId" value="${fn:escapeXml(resScript.groupId)}">
	标识 <input name="scriptMark"> 名称 <input name="scriptName"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/db/resScript/resScriptForm?' + q">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
var q = 'sourceId=${fn:escapeXml(resScript.sourceId)}&groupId=${fn:escapeXml(resScript.groupId)}';
function load() {
	jd.grid('grid', '/db/resScript/findPageList', [['标识', 'scriptMark'], ['名称', 'scriptName'], ['描述', 'scriptDesc'], ['脚本', 'scriptContent'],
		['操作', function (r) { return '<a href="${ctx}/db/resScript/resScriptForm?id=' + r.id + '">编辑</a> <a href="${ctx}/db/resField/resFieldList?resId=' + r.id + '">字段</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选脚本及其字段?')) jd.post('/db/resScript/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
