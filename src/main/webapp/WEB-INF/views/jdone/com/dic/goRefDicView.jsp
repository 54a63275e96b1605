<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>参照字典</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty dic ? '新增' : '编辑'}参照字典（分类 ${fn:escapeXml(catMark)}）</h3>
<form onsubmit="return jd.save(this, '/com/dic/saveDic', function () { location.href = '${ctx}/sys/dic/dicFrom'; })">
	<input type="hidden" name="id" value="${dic.id}"><input type="hidden" name="catMark" value="${fn:escapeXml(catMark)}">
	<input type="hidden" name="flag" value="1">
	<p>名称 <input name="dicName" value="${fn:escapeXml(dic.dicName)}" required> 标识 <input name="dicMark" value="${fn:escapeXml(dic.dicMark)}" required></p>
	<p>描述 <input name="dicDesc" value="${fn:escapeXml(dic.dicDesc)}"></p>
	<p>数据源 <select name="sourceMark" onchange="tables(this.value)"><option value="default">默认数据源</option>
		<c:forEach items="${sourceList}" var="s"><option value="${fn:escapeXml(s.sourceMark)}" ${s.sourceMark == dic.sourceMark ? 'selected' : ''}>${fn:escapeXml(s.sourceName)}</option></c:forEach></select>
		表 <input name="tableMark" list="tbs" value="${fn:escapeXml(dic.tableMark)}" required><datalist id="tbs"></datalist></p>
	<p>代码列 <input name="fcode" value="${fn:escapeXml(dic.fcode)}" required> 名称列 <input name="fname" value="${fn:escapeXml(dic.fname)}" required>
		主键列 <input name="fpk" value="${fn:escapeXml(dic.fpk)}"></p>
	<p>简拼列 <input name="fspy" value="${fn:escapeXml(dic.fspy)}"> 全拼列 <input name="ffpy" value="${fn:escapeXml(dic.ffpy)}"></p>
	<p>排序列 <input name="forders" value="${fn:escapeXml(dic.forders)}"> 排序语句 <input name="orders" value="${fn:escapeXml(dic.orders)}"></p>
	<p>过滤条件 <input name="filterRule" size="60" value="${fn:escapeXml(dic.filterRule)}"></p>
	<p><c:if test="${enableEdit}"><button>保存</button></c:if> <a href="${ctx}/sys/dic/dicFrom">返回</a></p>
</form>
<c:if test="${not empty dic}">
<h4>字典代码</h4>
<form id="search"><input type="hidden" name="id" value="${dic.id}"></form>
<table id="grid" border="1"></table>
<script>jd.grid('grid', '/sys/dic/getDicListData', [['代码', 'code'], ['名称', 'name'], ['简拼', 'spy'], ['全拼', 'fpy']], 'search');</script>
</c:if>
<script>
function tables(mark) {
	fetch(jd.ctx + '/sys/dic/tablesName?sourceMark=' + encodeURIComponent(mark), {credentials: 'same-origin'}).then(function (r) { return r.json(); })
		.then(function (list) { document.getElementById('tbs').innerHTML = list.map(function (t) { return '<option value="' + t.tableMark + '">' + t.tableName + '</option>'; }).join(''); });
}
tables(document.querySelector('[name=sourceMark]').value);
</script>
</body>
</html>
