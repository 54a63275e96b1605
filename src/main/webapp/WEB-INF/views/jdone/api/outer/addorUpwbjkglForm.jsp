<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>外部API</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${bs}外部API</h3>
<form id="f" onsubmit="return sub()">
	<input type="hidden" name="id" value="${apiOuter.id}">
	<p>分组 <select name="groupId" required><option value="">请选择</option>
		<c:forEach var="g" items="${apiGroups}"><option value="${g.id}" ${g.id == apiOuter.groupId ? 'selected' : ''}>${fn:escapeXml(g.groupName)}</option></c:forEach>
	</select></p>
	<p>接口标识 <input name="serviceMark" value="${fn:escapeXml(apiOuter.serviceMark)}" required></p>
	<p>接口地址 <input name="serviceUrl" value="${fn:escapeXml(apiOuter.serviceUrl)}" size="80" required></p>
	<p><button>保存</button> <a href="${ctx}/api/outer/outerList?id=${apiOuter.groupId}">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
function sub() {
	var save = function () { jd.save(f, '/api/outer/save', function () { location.href = '${ctx}/api/outer/outerList?id=' + f.elements.groupId.value; }); };
	if (f.elements.id.value) save();
	else jd.post('/api/outer/findouterbymark', {serviceMark: f.elements.serviceMark.value}, function (r) { if (r.success) alert(r.msg); else save(); });
	return false;
}
</script>
</body>
</html>
