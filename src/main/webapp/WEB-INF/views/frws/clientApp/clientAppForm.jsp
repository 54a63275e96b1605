<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>文件客户端应用</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty clientApp.id ? '新增' : '编辑'}文件客户端应用</h3>
<form id="f" onsubmit="return jd.save(this, '/clientApp/save', function () { location.href = '${ctx}/clientApp/clientAppList'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(clientApp.id)}">
	<p>名称 <input name="appName" required> 标识 <input name="appMark" required></p>
	<p>根地址 <input name="clientRootUrl" size="50" required placeholder="${ctx}"></p>
	<p>dubbo根地址 <input name="clientDubboRootUrl" size="50"></p>
	<p><button>保存</button> <a href="${ctx}/clientApp/clientAppList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
if (f.elements.id.value) jd.post('/clientApp/findById', {id: f.elements.id.value}, function (o) { for (var k in o) if (f.elements[k] && o[k] != null) f.elements[k].value = o[k]; });
</script>
</body>
</html>
