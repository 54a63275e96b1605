<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>授权应用</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty authApp.id ? '新增' : '编辑'}授权应用</h3>
<form id="f" onsubmit="return jd.save(this, '/authApp/save', function () { location.href = '${ctx}/authApp/authAppList'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(authApp.id)}">
	<p>应用标识 <input name="authAppMark" required></p>
	<p>授权码 <input id="code" size="40" readonly placeholder="保存时生成"></p>
	<p><button>保存</button> <a href="${ctx}/authApp/authAppList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
if (f.elements.id.value) jd.post('/authApp/findById', {id: f.elements.id.value}, function (o) { f.elements.authAppMark.value = o.authAppMark || ''; f.elements.code.value = o.authCode || ''; });
</script>
</body>
</html>
