<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据表资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty resTable.id ? '引用数据表' : '编辑数据表'}</h3>
<form id="f" onsubmit="fields(); return jd.save(this, '/db/resTable/save', back)">
	<input type="hidden" name="id" value="${fn:escapeXml(resTable.id)}"><input type="hidden" name="fieldList">
	<p>数据源 <select name="sourceId" onchange="groups()" required></select> 分组 <select name="groupId" required></select></p>
	<p>表英文名 <input name="tableMark" required>
		<span class="add"><button type="button" onclick="refs()">选择</button> <button type="button" onclick="load()">读取字段</button></span></p>
	<p>表中文名 <input name="tableName" required> 描述 <input name="tableDesc" size="40"></p>
	<table id="fg" border="1" class="add"></table>
	<p><button>保存</button> <a href="#" onclick="back();return false">返回</a></p>
</form>
<iframe id="ref" width="100%" height="320" frameborder="0" hidden></iframe>
<script>
var f = document.getElementById('f'), e = f.elements, rows = [], src = '${fn:escapeXml(resTable.sourceId)}', grp = '${fn:escapeXml(resTable.groupId)}';
function back() { location.href = '${ctx}/db/resTable/resTableList?sourceId=' + e.sourceId.value + '&groupId=' + e.groupId.value; }
function groups(g) {
	e.groupId.length = 0;
	jd.post('/db/resGroup/findAll', {sourceId: e.sourceId.value, resType: '01'}, function (l) { l.forEach(function (o) { e.groupId.add(new Option(o.groupName, o.id)); }); if (g) e.groupId.value = g; });
}
function refs() { var r = document.getElementById('ref'); r.src = '${ctx}/db/resTable/resTableRefList?sourceId=' + e.sourceId.value; r.hidden = false; }
function pick(mark, name) { e.tableMark.value = mark; e.tableName.value = name; document.getElementById('ref').hidden = true; load(); }
function load() {
	jd.post('/db/resField/findRefField', {sourceId: e.sourceId.value, tableMark: e.tableMark.value}, function (r) {
		rows = r.rows || [];
		var h = '<tr><th>主键</th><th>字段</th><th>中文名</th><th>类型</th><th>长度</th></tr>';
		rows.forEach(function (x, i) {
			h += '<tr><td><input type="checkbox" id="pk' + i + '"' + (x.isPkField == 1 ? ' checked' : '') + '></td><td>' + x.fieldMark + '</td><td><input id="fn' + i + '" value="'
				+ (x.fieldName || '').replace(/"/g, '&quot;') + '"></td><td>' + x.fieldType + '</td><td>' + (x.fieldLength == null ? '' : x.fieldLength) + '</td></tr>';
		});
		document.getElementById('fg').innerHTML = rows.length ? h : '<tr><td>数据源中没有这张表</td></tr>';
	});
}
function fields() {
	if (e.id.value) return;
	rows.forEach(function (x, i) { x.isPkField = document.getElementById('pk' + i).checked ? 1 : 0; x.fieldName = document.getElementById('fn' + i).value; });
	e.fieldList.value = JSON.stringify(rows);
}
jd.post('/db/source/findAll', {}, function (l) {
	l.forEach(function (o) { e.sourceId.add(new Option(o.sourceName, o.id)); });
	if (e.id.value) {
		document.querySelectorAll('.add').forEach(function (x) { x.hidden = true; });
		e.tableMark.readOnly = true;
		jd.post('/db/resTable/findById', {id: e.id.value}, function (o) { for (var k in o) if (e[k] && k != 'fieldList' && o[k] != null) e[k].value = o[k]; groups(o.groupId); });
	} else { if (src) e.sourceId.value = src; groups(grp); }
});
</script>
</body>
</html>
