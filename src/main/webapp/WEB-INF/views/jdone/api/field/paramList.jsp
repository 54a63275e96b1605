<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>请求参数</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>接口请求参数</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="apiId" value="${fn:escapeXml(param.apiId)}">
	参数名 <input name="paramName"> <button>查询</button>
	<c:if test="${not empty param.apiId}"><button type="button" onclick="location.href='${ctx}/api/field/addorUpparamForm?apiId=${fn:escapeXml(param.apiId)}&fl=${fn:escapeXml(param.fl)}'">新增</button></c:if>
	<button type="button" onclick="del()">删除</button>
	<a href="${ctx}/api/${param.fl == 'outer' ? 'outer/outerList' : 'inner/innerList'}">返回接口列表</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/api/field/findparamPageList', [['参数名', 'paramName'], ['默认值', 'defaultValue'],
		['必填', function (r) { return r.isMust == 1 ? '是' : '否'; }],
		['操作', function (r) { return '<a href="${ctx}/api/field/addorUpparamForm?id=' + r.id + '&fl=${fn:escapeXml(param.fl)}">编辑</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选参数?')) jd.post('/api/field/deleteparam', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
