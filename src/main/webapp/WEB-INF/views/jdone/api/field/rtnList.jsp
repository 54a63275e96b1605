<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>返回字段</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>接口返回字段</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="apiId" value="${fn:escapeXml(param.apiId)}">
	字段名 <input name="fieldName"> <button>查询</button>
	<c:if test="${not empty param.apiId}"><button type="button" onclick="location.href='${ctx}/api/field/addorUprtnForm?apiId=${fn:escapeXml(param.apiId)}&fl=${fn:escapeXml(param.fl)}'">新增</button></c:if>
	<button type="button" onclick="del()">删除</button>
	<a href="${ctx}/api/${param.fl == 'outer' ? 'outer/outerList' : 'inner/innerList'}">返回接口列表</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/api/field/findrtnPageList', [['字段名', 'fieldName'],
		['操作', function (r) { return '<a href="${ctx}/api/field/addorUprtnForm?id=' + r.id + '&fl=${fn:escapeXml(param.fl)}">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选字段?')) jd.post('/api/field/deletertn', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
