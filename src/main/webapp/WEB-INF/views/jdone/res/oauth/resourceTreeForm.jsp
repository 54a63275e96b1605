<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>为客户端 ${fn:escapeXml(param.clientId)} 添加资源</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="notInClient" value="${fn:escapeXml(param.clientId)}"> 名称 <input name="name"> <button>查询</button>
</form>
<div id="tree"></div>
<p><button onclick="save()">授权所选资源</button> <a href="${ctx}/res/oauth/client/clientAssignList">返回</a></p>
<script>
function node(n) {
	return '<li>' + (n.type == '1' ? n.name : '<label><input type="checkbox" name="_sel" value="' + n.id + '"> ' + n.name + ' (' + n.mark + ') ' + (n.url || '') + '</label>')
		+ ((n.children || []).length ? '<ul>' + n.children.map(node).join('') + '</ul>' : '') + '</li>';
}
function load() { jd.post('/res/oauth/resource/getResourceTree', new FormData(document.getElementById('search')), function (d) { document.getElementById('tree').innerHTML = '<ul>' + (d || []).map(node).join('') + '</ul>'; }); }
function save() {
	jd.post('/res/oauth/resource/assign/saveClientAssign', {ids: jd.selected(), clientId: '${fn:escapeXml(param.clientId)}'}, function (r) { alert(r.msg || r.message); load(); });
}
load();
</script>
</body>
</html>
