<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>字典</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty dic ? '新增' : '编辑'}字典（分类 ${fn:escapeXml(catMark)}）</h3>
<form onsubmit="return jd.save(this, '/com/dic/saveDic', function () { location.href = '${ctx}/sys/dic/dicFrom'; })">
	<input type="hidden" name="id" value="${dic.id}"><input type="hidden" name="catMark" value="${fn:escapeXml(catMark)}">
	<input type="hidden" name="flag" value="0">
	<p>名称 <input name="dicName" value="${fn:escapeXml(dic.dicName)}" required></p>
	<p>标识 <input name="dicMark" value="${fn:escapeXml(dic.dicMark)}" required></p>
	<p>描述 <input name="dicDesc" value="${fn:escapeXml(dic.dicDesc)}"></p>
	<p><c:if test="${enableEdit}"><button>保存</button></c:if> <a href="${ctx}/sys/dic/dicFrom">返回</a></p>
</form>
<c:if test="${not empty dic}">
<h4>字典代码</h4>
<form id="search" onsubmit="load();return false"><input type="hidden" name="id" value="${dic.id}">
	<c:if test="${enableEdit}">
	<button type="button" onclick="location.href='${ctx}/sys/dic/addorEditDicCode?dicId=${dic.id}'">新增代码</button>
	<button type="button" onclick="delCodes()">删除所选代码</button>
	<button type="button" onclick="delDic()">删除字典</button></c:if>
	<button type="button" onclick="makeJs()">生成字典JS</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/sys/dic/getDicListData', [['代码', 'code'], ['名称', 'name'], ['简拼', 'spy'], ['全拼', 'fpy'], ['排序', 'orderId'],
		['操作', function (r) { return '<a href="${ctx}/sys/dic/addorEditDicCode?dicId=${dic.id}&id=' + r.id + '">编辑</a>'; }]], 'search');
}
function delCodes() { var ids = jd.selected(); if (ids && confirm('删除所选代码?')) jd.post('/com/dic/doDeleteDicCode', {ids: ids, dicId: '${dic.id}'}, function (r) { alert(r.msg); load(); }); }
function delDic() { if (confirm('删除字典及其代码?')) jd.post('/com/dic/deleteDic', {ids: '${dic.id}'}, function (r) { alert(r.msg); location.href = '${ctx}/sys/dic/dicFrom'; }); }
function makeJs() { fetch(jd.ctx + '/sys/dic/createJS?id=${dic.id}', {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(function (r) { alert(r.msg); }); }
load();
</script>
</c:if>
</body>
</html>
