<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>客户端授权</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>客户端授权</h3>
<form id="search" onsubmit="load();return false">
	客户端ID <input name="clientId"> 名称 <input name="clientName"> <button>查询</button> <a href="${ctx}/res/oauth/client/clientList">客户端</a>
</form>
<table id="clients" border="1"></table>
<div id="grants" hidden>
	<h4>客户端 <span id="cur"></span> 的授权</h4>
	<form id="gs" onsubmit="grants();return false">
		<input type="hidden" name="clientId"> 资源名称 <input name="resName"> 资源标识 <input name="resMark"> <button>查询</button>
		<button type="button" onclick="location.href='${ctx}/res/oauth/client/resourceTreeForm?clientId=' + encodeURIComponent(this.form.clientId.value)">添加资源</button>
		<button type="button" onclick="jd.post('/res/oauth/client/updateClientAssign', {clientId: this.form.clientId.value}, function (r) { alert(r.msg); load(); })">重算授权范围</button>
		<button type="button" onclick="del()">删除所选授权</button>
	</form>
	<table id="grid" border="1"></table>
	<form id="bu" onsubmit="batch();return false">所选授权改为: <select name="sqlx"><option value="long">永久</option><option value="temp">固定期限</option></select>
		开始 <input name="sqsxKssj" placeholder="yyyy-MM-dd HH:mm:ss"> 结束 <input name="sqsxJzsj" placeholder="yyyy-MM-dd HH:mm:ss"> <button>批量修改</button></form>
</div>
<script>
function load() {
	jd.grid('clients', '/res/oauth/client/clientPageList', [['客户端ID', 'clientId'], ['名称', 'clientName'], ['授权范围', 'scope'],
		['操作', function (r) { return '<a href="#" onclick="pick(\'' + jd.esc(r.clientId) + '\');return false">授权管理</a> <a href="${ctx}/res/oauth/client/resourceView?id=' + r.id + '">已授权资源</a>'; }]], 'search');
}
function pick(id) { document.getElementById('grants').hidden = false; document.getElementById('cur').textContent = id; document.getElementById('gs').clientId.value = id; grants(); }
function grants() {
	jd.grid('grid', '/res/oauth/resource/assign/getAssignPageData', [['资源', 'resName'], ['标识', 'resMark'], ['地址', 'resUri'], ['应用', function (r) { return jd.esc(r.appMarkName || r.appMark); }],
		['授权类型', function (r) { return r.sqlx == 'temp' ? '固定期限' : '永久'; }], ['开始', 'sqsxKssj'], ['结束', 'sqsxJzsj'],
		['操作', function (r) { return '<a href="${ctx}/res/oauth/resource/assign/additionalForm?id=' + r.id + '">附加信息</a>'; }]], 'gs');
}
function sel() { return Array.prototype.map.call(document.querySelectorAll('#grid input[name=_sel]:checked'), function (b) { return b.value; }).join(','); }
function del() { var ids = sel(); if (ids && confirm('删除所选授权?')) jd.post('/res/oauth/resource/assign/deleteAssignById', {id: ids}, function (r) { alert(r.msg); grants(); load(); }); }
function batch() {
	var d = new FormData(document.getElementById('bu')); d.set('ids', sel()); d.set('clientId', document.getElementById('gs').clientId.value);
	jd.post('/res/oauth/resource/assign/batchUpdateAssign', d, function (r) { alert(r.msg); grants(); });
}
load();
</script>
</body>
</html>
