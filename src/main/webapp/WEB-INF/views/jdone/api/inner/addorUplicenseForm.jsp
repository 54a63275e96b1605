<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>API许可</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${bs}API许可</h3>
<form onsubmit="return jd.save(this, '/api/inner/save', function () { location.href = '${ctx}/api/inner/licenseList'; })">
	<input type="hidden" name="id" value="${apiLicense.id}">
	<p>授权单位 <select name="authDwdm" id="dwdm" required><option value="">请选择</option></select></p>
	<c:if test="${not empty apiLicense.snNo}"><p>序列号 ${fn:escapeXml(apiLicense.snNo)}</p></c:if>
	<p><button>保存</button> <a href="${ctx}/api/inner/licenseList">返回</a></p>
</form>
<script>
jd.post('/api/inner/treeData', {}, function (l) {
	var s = document.getElementById('dwdm'), cur = '${fn:escapeXml(apiLicense.authDwdm)}';
	(l || []).forEach(function (o) { s.add(new Option(o.name + ' (' + o.code + ')', o.code, false, o.code === cur)); });
});
</script>
</body>
</html>
