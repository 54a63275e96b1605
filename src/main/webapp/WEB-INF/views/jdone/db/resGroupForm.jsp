<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>资源分组</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty resGroup.id ? '新增' : '编辑'}资源分组</h3>
<form id="f" onsubmit="return jd.save(this, '/db/resGroup/save', function () { location.href = '${ctx}/db/resource/resourceList'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(resGroup.id)}">
	<p>分组名称 <input name="groupName" required></p>
	<p>资源类型 <select name="resType"><option value="01">数据表</option><option value="02">查询脚本</option></select></p>
	<p>数据源 <select name="sourceId" id="sources" required></select></p>
	<p><button>保存</button> <a href="${ctx}/db/resource/resourceList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
jd.post('/db/source/findAll', {}, function (l) {
	l.forEach(function (o) { f.elements.sourceId.add(new Option(o.sourceName, o.id)); });
	if (f.elements.id.value) jd.post('/db/resGroup/findById', {id: f.elements.id.value}, function (o) { for (var k in o) if (f.elements[k] && o[k] != null) f.elements[k].value = o[k]; });
});
</script>
</body>
</html>
