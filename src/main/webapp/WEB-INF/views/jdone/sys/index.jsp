<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>jdone</title>
<style>body{margin:0;display:flex;flex-direction:column;height:100vh}header{padding:4px}main{flex:1;display:flex}nav{width:220px;overflow:auto}iframe{flex:1;border:0}</style>
<script src="${ctx}/static/jdone.js"></script></head>
<body>
<header>
	<b>jdone</b> | <jd:user out="name"/> (<jd:user out="roleName"/>)
	<select id="role" onchange="jd.post('/loginRole/set', {urid: this.value}, function (r) { if (r.success) location.href = r.redirectUrl; else alert(r.msg); })"></select>
	| <c:forEach items="${userAppList}" var="app"><a href="${ctx}/index?aid=${app.id}">${fn:escapeXml(app.name)}</a> </c:forEach>
	| <a href="${ctx}/loginRole/select" target="content">切换身份/代理登录</a>
	| <a href="${ctx}/index/loginOut">Sign out</a>
	<c:forEach items="${notices}" var="n"><div>通知: <a target="content" href="${ctx}/info/notice/previewNotice/${n.id}">${fn:escapeXml(n.title)}</a></div></c:forEach>
</header>
<main>
	<nav id="menu"></nav>
	<iframe name="content" src="${indexUrl}"></iframe>
</main>
<script>
var roles = ${empty userRoles ? '[]' : userRoles}, sel = document.getElementById('role');
roles.forEach(function (r) { var o = new Option((r.roleName || r.roleCode) + ' / ' + (r.orgName || ''), r.id); o.selected = r.id === '${currentSelected}'; sel.add(o); });
var menus = <c:choose><c:when test="${empty aid}">[]</c:when><c:otherwise><jd:app id="${aid}" out="menu"/></c:otherwise></c:choose>;
(function () {
	function tree(pid) {
		var kids = (menus || []).filter(function (m) { return (m.pid || '') === pid; });
		if (!kids.length) return '';
		return '<ul>' + kids.map(function (m) {
			var url = m.url ? (/^https?:/.test(m.url) ? m.url : jd.ctx + m.url) : '';
			return '<li>' + (url ? '<a target="content" href="' + url + '">' + m.name + '</a>' : m.name) + tree(m.id) + '</li>';
		}).join('') + '</ul>';
	}
	document.getElementById('menu').innerHTML = tree('');
})();
</script>
</body>
</html>
