<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流程模型</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>流程模型</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="modelName"> 标识 <input name="modelMark"> 分组 <select name="groupMark" id="groups"><option value="">全部</option></select> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/act/model/actModelForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
	<a href="${ctx}/act/actGroup/actGroupList">流程分组</a>
</form>
<table id="grid" border="1"></table>
<script>
jd.post('/act/actGroup/findAll', {}, function (r) {
	r.forEach(function (g) { document.getElementById('groups').add(new Option(g.groupName, g.groupMark)); });
});
function load() {
	jd.grid('grid', '/act/model/findPageList', [['名称', 'modelName'], ['标识', 'modelMark'], ['分组', 'groupMarkName'], ['办理地址', 'dealUrl'],
		['操作', function (r) {
			return '<a href="${ctx}/act/model/actModelForm?id=' + r.id + '">编辑</a> <a href="${ctx}/act/actNode/actNodeList?modelId=' + r.id + '">节点</a> '
				+ '<a href="${ctx}/act/model/openModeler?id=' + r.id + '">流程设计</a> '
				+ '<a href="${ctx}/act/pendTask/pendTaskForm?actKey=' + encodeURIComponent(r.modelMark) + '">发起</a>';
		}]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选模型?')) jd.post('/act/model/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
