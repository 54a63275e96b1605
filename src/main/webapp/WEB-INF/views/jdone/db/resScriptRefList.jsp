<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择查询脚本</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h4>查询脚本</h4>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="sourceId" value="${fn:escapeXml(resScript.sourceId)}">
	标识 <input name="scriptMark"> 名称 <input name="scriptName"> <button>查找</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/db/resScript/findPageList', [['标识', 'scriptMark'], ['名称', 'scriptName'], ['脚本', 'scriptContent'],
		['选择', function (r) { return parent.pickScript ? '<a href="#" onclick="parent.pickScript(\'' + r.id + '\');return false">选择</a>' : ''; }]], 'search');
}
load();
</script>
</body>
</html>
