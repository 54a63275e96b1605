<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>查询脚本资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty resScript.id ? '新增' : '编辑'}查询脚本</h3>
<form id="f" onsubmit="return jd.save(this, '/db/resScript/save', back)">
	<input type="hidden" name="id" value="${fn:escapeXml(resScript.id)}">
	<p>数据源 <select name="sourceId" onchange="groups()" required></select> 分组 <select name="groupId" required></select></p>
	<p>标识 <input name="scriptMark" required> 名称 <input name="scriptName" required> 描述 <input name="scriptDesc" size="40"></p>
	<p>脚本<br><textarea name="scriptContent" rows="8" cols="90" required></textarea></p>
	<p><button>保存</button> <button type="button" onclick="jd.post('/db/resScript/testScript', new FormData(f), function (r) { alert(r.msg || '请选择数据源'); })">测试</button>
		<button type="button" onclick="var r = document.getElementById('ref'); r.src = '${ctx}/db/resScript/resScriptRefList?sourceId=' + e.sourceId.value; r.hidden = false">引用已有脚本</button>
		<a href="#" onclick="back();return false">返回</a></p>
</form>
<iframe id="ref" width="100%" height="300" frameborder="0" hidden></iframe>
<p>保存时从数据源读取脚本的返回字段。</p>
<script>
var f = document.getElementById('f'), e = f.elements, src = '${fn:escapeXml(resScript.sourceId)}', grp = '${fn:escapeXml(resScript.groupId)}';
function back() { location.href = '${ctx}/db/resScript/resScriptList?sourceId=' + e.sourceId.value + '&groupId=' + e.groupId.value; }
function pickScript(id) { jd.post('/db/resScript/findById', {id: id}, function (o) { e.scriptContent.value = o.scriptContent; }); document.getElementById('ref').hidden = true; }
function groups(g) {
	e.groupId.length = 0;
	jd.post('/db/resGroup/findAll', {sourceId: e.sourceId.value, resType: '02'}, function (l) { l.forEach(function (o) { e.groupId.add(new Option(o.groupName, o.id)); }); if (g) e.groupId.value = g; });
}
jd.post('/db/source/findAll', {}, function (l) {
	l.forEach(function (o) { e.sourceId.add(new Option(o.sourceName, o.id)); });
	if (e.id.value) jd.post('/db/resScript/findById', {id: e.id.value}, function (o) { for (var k in o) if (e[k] && o[k] != null) e[k].value = o[k]; groups(o.groupId); });
	else { if (src) e.sourceId.value = src; groups(grp); }
});
</script>
</body>
</html>
