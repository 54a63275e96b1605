<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>资源授权</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>资源 ${fn:escapeXml(resName)} 的授权 (${fn:escapeXml(resType)})</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="resId" value="${fn:escapeXml(resId)}"> 客户端ID <input name="clientId"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/res/oauth/resource/assign/assignForm?resId=${resId}'">新增授权</button>
	<button type="button" onclick="del()">删除</button> <a href="${ctx}/res/oauth/resource/resourceGroupList">返回</a>
</form>
<table id="grid" border="1"></table>
<pre id="info"></pre>
<script>
var a = '${ctx}/res/oauth/resource/assign/';
function load() {
	jd.grid('grid', '/res/oauth/resource/assign/pageList', [['客户端', function (r) { return jd.esc(r.clientIdName || r.clientId); }], ['客户端ID', 'clientId'],
		['授权类型', function (r) { return r.sqlx == 'temp' ? '固定期限' : '永久'; }], ['开始', 'sqsxKssj'], ['结束', 'sqsxJzsj'], ['附加参数', 'attachProps'],
		['操作', function (r) {
			return '<a href="' + a + 'assignForm?resId=${resId}&id=' + r.id + '">编辑</a> <a href="' + a + 'additionalForm?id=' + r.id + '">附加信息</a> '
				+ '<a href="#" onclick="info(\'' + r.id + '\');return false">详情</a>';
		}]], 'search');
}
function info(id) { jd.post('/res/oauth/resource/assign/getAssignResInfo', {assId: id}, function (r) { document.getElementById('info').textContent = JSON.stringify(r.data, null, 1); }); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选授权?')) jd.post('/res/oauth/resource/assign/deleteAssignById', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
