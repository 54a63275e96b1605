<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>外部API</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>外部API</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="groupId" value="${fn:escapeXml(id)}">
	接口标识 <input name="serviceMark"> 地址 <input name="serviceUrl"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/api/outer/addorUpwbjkglForm?groupId=${fn:escapeXml(id)}'">新增</button>
	<button type="button" onclick="del()">删除</button> <a href="${ctx}/api/outer/outerListNew">分组</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/api/outer/findPageList', [['接口标识', 'serviceMark'], ['地址', 'serviceUrl'],
		['操作', function (r) {
			return '<a href="${ctx}/api/outer/addorUpwbjkglForm?id=' + r.id + '">编辑</a> <a href="${ctx}/api/field/paramList?apiId=' + r.id
				+ '&fl=outer">请求参数</a> <a href="${ctx}/api/field/rtnList?apiId=' + r.id + '&fl=outer">返回字段</a> <a href="${ctx}/api/outer/getinner?id=' + r.id + '">发布为内部接口</a>';
		}]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选接口?')) jd.post('/api/outer/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
