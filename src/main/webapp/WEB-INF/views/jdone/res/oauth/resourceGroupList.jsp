<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>受保护资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>受保护资源</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="name"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/res/oauth/resource/resourceGroupForm'">新增分组</button>
	<a href="${ctx}/res/oauth/client/clientList">客户端</a> <a href="${ctx}/res/oauth/client/clientAssignList">客户端授权</a>
</form>
<div id="tree"></div>
<script>
var r = '${ctx}/res/oauth/resource/';
function node(n) {
	var s = '<li>' + (n.type == '1' ? '[分组] ' : '') + n.name + ' (' + n.mark + ') ' + (n.url || '') + ' ';
	if (n.type == '1') {
		s += '<a href="' + r + 'resourceList?pid=' + n.id + '&mark=' + encodeURIComponent(n.mark) + '">资源列表</a> <a href="' + r + 'resourceForm?pid=' + n.id + '">新增资源</a> '
			+ '<a href="' + r + 'resourceGroupForm?pid=' + n.id + '">新增子分组</a> <a href="' + r + 'resourceGroupForm?id=' + n.id + '">编辑</a> ';
	} else {
		s += '<a href="' + r + 'resourceForm?id=' + n.id + '">编辑</a> <a href="' + r + 'assign/assignList?resId=' + n.id + '">授权</a> ';
	}
	s += '<a href="#" onclick="del(\'' + n.id + '\');return false">删除</a>';
	return s + ((n.children || []).length ? '<ul>' + n.children.map(node).join('') + '</ul>' : '') + '</li>';
}
function load() { jd.post('/res/oauth/resource/getResourceTree', new FormData(document.getElementById('search')), function (d) { document.getElementById('tree').innerHTML = '<ul>' + (d || []).map(node).join('') + '</ul>'; }); }
function del(id) { if (confirm('删除该资源(及其授权)?')) jd.post('/res/oauth/resource/deleteResourceById', {id: id}, function (d) { alert(d.msg); load(); }); }
load();
</script>
</body>
</html>
