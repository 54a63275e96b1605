<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>字典管理</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>字典管理${enableEdit ? '' : '（只读）'}</h3>
<form id="search" onsubmit="load();return false">
	字典名称/标识 <input name="searchParam"> <button>查询</button>
	<c:if test="${enableEdit}"><button type="button" onclick="location.href='${ctx}/sys/dic/addorEditDicCat'">新增分类</button></c:if>
	<button type="button" onclick="location.href='${ctx}/sys/dic/dicCatFrom'">分类管理</button>
	<button type="button" onclick="fetch(jd.ctx + '/sys/dic/createAllJS', {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(alert2)">生成全部字典JS</button>
	<button type="button" onclick="exp()">导出所选字典</button>
</form>
<ul id="tree"></ul>
<script>
function alert2(r) { alert(r.msg); }
function load() {
	jd.post('/sys/dic/getDicTreeData', new FormData(document.getElementById('search')), function (cats) {
		var h = '';
		cats.forEach(function (c) {
			h += '<li>' + c.dicName + ' <a href="${ctx}/sys/dic/goDicView?catId=' + c.id + '">新增字典</a>'
				+ ' <a href="${ctx}/sys/dic/addRefDic?catId=' + c.id + '">新增参照字典</a><ul>';
			c.children.forEach(function (d) {
				h += '<li><input type="checkbox" name="_sel" value="' + d.id + '"> <a href="${ctx}/sys/dic/goDicView?catId=' + c.id + '&dicId=' + d.id + '">'
					+ d.dicName + '</a> (' + d.dicMark + ')</li>';
			});
			h += '</ul></li>';
		});
		document.getElementById('tree').innerHTML = h;
	});
}
function exp() { var ids = jd.selected(); if (ids) location.href = '${ctx}/sys/dic/exportDic?ids=' + ids; }
load();
</script>
</body>
</html>
