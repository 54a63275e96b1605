<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>OAuth客户端</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>OAuth客户端</h3>
<form id="search" onsubmit="load();return false">
	客户端ID <input name="clientId"> 名称 <input name="clientName"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/res/oauth/client/clientForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
	<a href="${ctx}/res/oauth/client/clientAssignList">客户端授权</a> <a href="${ctx}/res/oauth/resource/resourceGroupList">受保护资源</a>
</form>
<table id="grid" border="1"></table>
<script>
var c = '${ctx}/res/oauth/client/';
function load() {
	jd.grid('grid', '/res/oauth/client/clientPageList', [['客户端ID', 'clientId'], ['名称', 'clientName'], ['授权范围', 'scope'], ['授权方式', 'authorizedGrantTypes'],
		['令牌有效期(秒)', 'accessTokenValidity'], ['修改时间', 'tjxgsj'],
		['操作', function (r) {
			return '<a href="' + c + 'clientForm?id=' + r.id + '">编辑</a> <a href="' + c + 'clientViewForm?id=' + r.id + '">查看</a> '
				+ '<a href="' + c + 'additionalForm?id=' + r.id + '">附加信息</a> <a href="' + c + 'resourceView?id=' + r.id + '">已授权资源</a>';
		}]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选客户端(及其授权)?')) jd.post('/res/oauth/client/deleteClients', {ids: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
