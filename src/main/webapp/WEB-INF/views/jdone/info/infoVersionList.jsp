<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>资源版本</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>资源版本</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="infoId" value="${fn:escapeXml(infoId)}">
	<button type="button" onclick="location.href='${ctx}/info/openInfoVersionForm?infoId=${fn:escapeXml(infoId)}'">新增</button>
	<button type="button" onclick="del()">删除</button> <a href="${ctx}/info/openInfoRelfileList">返回</a>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/info/getInfoVersionData', [['版本', 'version'], ['版本状态', 'versionState'], ['默认', function (r) { return r.isDefault == 1 ? '是' : '否'; }],
		['修改时间', 'tjxgsj'], ['操作', function (r) {
			return '<a href="${ctx}/info/openInfoVersionForm?infoId=${fn:escapeXml(infoId)}&id=' + r.id + '">编辑</a> '
				+ '<a href="#" onclick="jd.post(\'/info/modifyInfoDefault\', {id: \'' + r.id + '\'}, done);return false">' + (r.isDefault == 1 ? '取消默认' : '设为默认') + '</a>';
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选版本?')) jd.post('/info/deleteVersionById', {id: ids}, done); }
load();
</script>
</body>
</html>
