<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>分组资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>分组资源 ${fn:escapeXml(markLevel)}</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="markLevel" value="${fn:escapeXml(markLevel)}"><input type="hidden" name="isGroup" value="0">
	名称 <input name="name"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/res/oauth/resource/resourceForm?pid=${pid}'">新增资源</button>
	<button type="button" onclick="del()">删除</button> <a href="${ctx}/res/oauth/resource/resourceGroupList">返回</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/res/oauth/resource/findPageList', [['名称', 'name'], ['标识', 'mark'], ['地址', 'resUri'], ['类型', 'resType'], ['应用', 'appMark'],
		['需用户信息', function (r) { return r.isNeedUserInfo == 1 ? '是' : '否'; }], ['排序', 'orderId'],
		['操作', function (r) { return '<a href="${ctx}/res/oauth/resource/resourceForm?id=' + r.id + '&pid=${pid}">编辑</a> <a href="${ctx}/res/oauth/resource/assign/assignList?resId=' + r.id + '">授权</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选资源(及其授权)?')) jd.post('/res/oauth/resource/deleteResourceById', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
