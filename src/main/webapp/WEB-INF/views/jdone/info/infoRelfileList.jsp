<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>文件资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>文件资源</h3>
<p><a href="${ctx}/info/openInfoCatList">资源分类</a> <a href="${ctx}/info/openSoftDownload">软件下载中心</a></p>
<form id="search" onsubmit="load();return false">
	名称 <input name="name"> 标识 <input name="mark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/info/openInfoRelfileForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/info/getInfoRelfileData', [['名称', 'name'], ['标识', 'mark'], ['分类', 'catName'], ['状态', 'state'], ['默认版本', 'version'],
		['版本状态', 'versionState'], ['发布', function (r) { return r.isPublish == 1 ? '已发布' : '未发布'; }], ['修改时间', 'tjxgsj'],
		['操作', function (r) {
			return '<a href="${ctx}/info/openInfoRelfileForm?id=' + r.id + '">编辑</a> <a href="${ctx}/info/infoVersionList?id=' + r.id + '">版本</a> '
				+ '<a href="#" onclick="jd.post(\'/info/modifyInfoPublish\', {id: \'' + r.id + '\'}, done);return false">' + (r.isPublish == 1 ? '取消发布' : '发布') + '</a>';
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选资源?')) jd.post('/info/deleteRelfileById', {id: ids}, done); }
load();
</script>
</body>
</html>
