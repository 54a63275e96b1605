<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>菜单管理</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>菜单管理</h3>
<c:if test="${empty apps}"><p>还没有应用: 请先在 <a href="${ctx}/sys/app/appList">应用管理</a> 中新增.</p></c:if>
<p>应用 <select id="app" onchange="load()"><c:forEach items="${apps}" var="a"><option value="${a.id}">${fn:escapeXml(a.name)}</option></c:forEach></select>
	<button onclick="openForm('pid=')">新增顶级菜单</button></p>
<div id="tree"></div>
<script>
function app() { return document.getElementById('app').value; }
function openForm(q) { location.href = '${ctx}/sys/menu/openMenuForm?appId=' + app() + '&' + q; }
function load() {
	if (app()) jd.post('/sys/menu/getMenuTreeData', {appId: app()}, function (ms) { document.getElementById('tree').innerHTML = render(ms, ''); });
}
function render(ms, pid) {
	var kids = ms.filter(function (m) { return (m.pid || '') === pid; });
	return kids.length ? '<ul>' + kids.map(function (m) {
		return '<li>' + m.name + ' ' + (m.url || '') + (m.isDisabled == 1 ? ' (停用)' : '') + (m.isEnableAuth == 1 ? ' (授权控制)' : '')
			+ ' [<a href="#" onclick="openForm(\'id=' + m.id + '\');return false">编辑</a>|<a href="#" onclick="openForm(\'pid=' + m.id + '\');return false">子菜单</a>'
			+ '|<a href="${ctx}/sys/menu/AuthorizationForm?id=' + m.id + '">授权</a>'
			+ (m.isEnableRange == 1 ? '|<a href="${ctx}/sys/per/range/SelectRange?resType=menu&showTypes=city,reg,org&resMark=' + m.id + '&resName=' + encodeURIComponent(encodeURIComponent(m.name)) + '">范围</a>' : '')
			+ '<jd:operation mark="sys_menu_del">|<a href="#" onclick="del(\'' + m.id + '\');return false">删除</a></jd:operation>]' + render(ms, m.id) + '</li>';
	}).join('') + '</ul>' : '';
}
function del(id) { if (confirm('删除该菜单?')) jd.post('/sys/menu/deleteMenuByIds', {id: id, appId: app()}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
