<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据库资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty resource.id ? '新增' : '编辑'}资源记录</h3>
<form id="f" method="post" action="${ctx}/db/resource/save">
	<input type="hidden" name="id" value="${fn:escapeXml(resource.id)}">
	<p>数据源 <select name="sourceId" id="sources" required></select>
		类型 <select name="resType"><option value="01">数据表</option><option value="02">查询脚本</option></select>
		分组 <select name="groupId" id="groups"><option value="">(无)</option></select></p>
	<p>标识 <input name="resMark" required> 名称 <input name="resName" required></p>
	<p>描述 <input name="resDesc" size="60"></p>
	<p><button>保存</button> <a href="${ctx}/db/resource/resourceList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
function opts(id, list, t) { var s = document.getElementById(id); list.forEach(function (o) { s.add(new Option(o[t], o.id)); }); }
jd.post('/db/source/findAll', {}, function (l) {
	opts('sources', l, 'sourceName');
	jd.post('/db/resGroup/findAll', {}, function (g) {
		opts('groups', g, 'groupName');
		if (f.elements.id.value) jd.post('/db/resource/findById', {id: f.elements.id.value}, function (o) { for (var k in o) if (f.elements[k] && o[k] != null) f.elements[k].value = o[k]; });
	});
});
</script>
</body>
</html>
