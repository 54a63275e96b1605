<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>业务分组</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${bs}分组</h3>
<form id="f" onsubmit="return jd.save(this, '/sys/group/savegroup', function () { location.href = '${ctx}/sys/group/addorUpgroupForm?bizMark=' + encodeURIComponent(f.elements.bizMark.value); })">
	<input type="hidden" name="id" value="${sysGroup.id}"><input type="hidden" name="dataFlag" value="${sysGroup.dataFlag}">
	<p>业务标识 <input name="bizMark" value="${fn:escapeXml(sysGroup.bizMark)}" required onchange="list()"></p>
	<p>分组名称 <input name="groupName" value="${fn:escapeXml(sysGroup.groupName)}" required></p>
	<p><button>保存</button> <a href="${ctx}/sys/group/addorUpgroupForm?bizMark=${fn:escapeXml(sysGroup.bizMark)}">新增</a></p>
</form>
<h4>该业务的分组</h4>
<ul id="groups"></ul>
<script>
var f = document.getElementById('f');
function list() {
	jd.post('/sys/group/getInnerTreeData', {bizMark: f.elements.bizMark.value}, function (l) {
		document.getElementById('groups').innerHTML = l.map(function (g) {
			return '<li>' + g.groupName + ' <a href="${ctx}/sys/group/addorUpgroupForm?id=' + g.id + '">编辑</a> <a href="#" onclick="del(\'' + g.id + '\');return false">删除</a></li>';
		}).join('');
	});
}
function del(id) { if (confirm('删除该分组?')) jd.post('/sys/group/deletegroup', {id: id}, function (r) { alert(r.msg); list(); }); }
list();
</script>
</body>
</html>
