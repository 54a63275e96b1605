<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>内部API</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${bs}内部API</h3>
<form id="f" onsubmit="return sub()">
	<input type="hidden" name="id" value="${apiInner.id}">
	<p>分组 <select name="groupId" required><option value="">请选择</option>
		<c:forEach var="g" items="${apiGroups}"><option value="${g.id}" ${g.id == apiInner.groupId ? 'selected' : ''}>${fn:escapeXml(g.groupName)}</option></c:forEach>
	</select></p>
	<p>接口标识 <input name="serviceMark" value="${fn:escapeXml(apiInner.serviceMark)}" required></p>
	<p>接口地址 <input name="serviceUrl" value="${fn:escapeXml(apiInner.serviceUrl)}" size="80" required></p>
	<p><button>保存</button> <a href="${ctx}/api/inner/innerList?id=${apiInner.groupId}">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
function sub() {
	var save = function () { jd.save(f, '/api/inner/saveinner', function () { location.href = '${ctx}/api/inner/innerList?id=' + f.elements.groupId.value; }); };
	if (f.elements.id.value) save();
	else jd.post('/api/inner/findinnerbymark', {serviceMark: f.elements.serviceMark.value}, function (r) { if (r.success) alert(r.msg); else save(); });
	return false;
}
</script>
</body>
</html>
