<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>内部API</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>内部API</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="groupId" value="${fn:escapeXml(id)}">
	接口标识 <input name="serviceMark"> 地址 <input name="serviceUrl"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/api/inner/addorUpinnerForm?groupId=${fn:escapeXml(id)}'">新增</button>
	<button type="button" onclick="del()">删除</button> <a href="${ctx}/api/inner/innerListNew">分组</a>
</form>
<table id="grid" border="1"></table>
<script>
var marks = {};
function load() {
	jd.grid('grid', '/api/inner/findinnerPageList', [['接口标识', function (r) { marks[r.id] = r.serviceMark; return jd.esc(r.serviceMark); }], ['地址', 'serviceUrl'],
		['操作', function (r) {
			return '<a href="${ctx}/api/inner/addorUpinnerForm?id=' + r.id + '">编辑</a> <a href="${ctx}/api/field/paramList?apiId=' + r.id
				+ '&fl=inner">请求参数</a> <a href="${ctx}/api/field/rtnList?apiId=' + r.id + '&fl=inner">返回字段</a>';
		}]], 'search');
}
function del() {
	var ids = jd.selected();
	if (!ids || !confirm('删除所选接口?')) return;
	jd.post('/api/inner/findlicenses', {apiMark: ids.split(',').map(function (i) { return marks[i]; }).join(',')}, function (r) {
		if (r.success) alert(r.msg);
		else jd.post('/api/inner/deleteinner', {id: ids}, function (d) { alert(d.msg); load(); });
	});
}
load();
</script>
</body>
</html>
