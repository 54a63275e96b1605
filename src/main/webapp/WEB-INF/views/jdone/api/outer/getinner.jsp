<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>发布为内部API</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>外部API ${fn:escapeXml(apiOuter.serviceMark)} 发布为内部API</h3>
<form id="f" onsubmit="return sub()">
	<p>内部分组 <select name="groupId" required><option value="">请选择</option>
		<c:forEach var="g" items="${apiGroups}"><option value="${g.id}">${fn:escapeXml(g.groupName)}</option></c:forEach>
	</select></p>
	<p>内部接口标识 <input name="serviceMark" value="${fn:escapeXml(apiOuter.serviceMark)}" required></p>
	<p>接口地址 <input name="serviceUrl" value="${fn:escapeXml(apiOuter.serviceUrl)}" size="80" required></p>
	<p><button>发布</button> <a href="${ctx}/api/outer/outerList?id=${apiOuter.groupId}">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
function sub() {
	jd.post('/api/inner/findinnerbymark', {serviceMark: f.elements.serviceMark.value}, function (r) {
		if (r.success) alert(r.msg);
		else jd.save(f, '/api/outer/savegetinner', function () { location.href = '${ctx}/api/inner/innerList?id=' + f.elements.groupId.value; });
	});
	return false;
}
</script>
</body>
</html>
