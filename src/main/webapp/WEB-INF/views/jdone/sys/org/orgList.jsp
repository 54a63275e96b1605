<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>机构管理</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>机构管理</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="pid" id="pid">
	代码 <input name="code"> 名称 <input name="name"> <button onclick="document.getElementById('pid').value=''">查询</button>
	<button type="button" onclick="location.href='${ctx}/sys/org/orgForm?pid=' + document.getElementById('pid').value">新增</button>
	<button type="button" onclick="del()">删除</button>
	<a href="${ctx}/sys/org/initSysCode" onclick="return confirm('按机构代码重建全部系统编码?')">重建系统编码</a>
</form>
<p id="path"></p>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/sys/org/findPageList', [['代码', 'code'], ['名称', 'name'], ['简称', 'sname'], ['系统编码', 'sysCode'], ['级别', 'level'],
		['警种分类', 'jzfl'], ['地址', 'dwdz'], ['电话', 'dwlxfs'],
		['操作', function (r) {
			return '<a href="${ctx}/sys/org/orgForm?id=' + r.id + '">编辑</a> <a href="#" onclick="sub(\'' + r.id + '\', \'' + jd.esc(r.name) + '\');return false">下级</a>';
		}]], 'search');
}
function sub(id, name) { document.getElementById('pid').value = id; document.getElementById('path').textContent = '下级机构: ' + name; load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选机构?')) jd.post('/sys/org/delete', {id: ids}, load); }
load();
</script>
</body>
</html>
