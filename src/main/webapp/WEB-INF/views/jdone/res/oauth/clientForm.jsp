<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>OAuth客户端</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty client ? '新增' : '编辑'}OAuth客户端</h3>
<form onsubmit="return jd.save(this, '/res/oauth/client/saveClient', function () { location.href = '${ctx}/res/oauth/client/clientList'; })">
	<input type="hidden" name="id" value="${client.id}">
	<p>客户端ID <input name="clientId" value="${fn:escapeXml(client.clientId)}" required></p>
	<p>名称 <input name="clientName" value="${fn:escapeXml(client.clientName)}" required></p>
	<p>密钥 <input name="clientSecret" id="secret" size="30" value="${fn:escapeXml(client.clientSecret)}" required>
		<button type="button" onclick="jd.post('/res/oauth/client/autoGenerateSecret', {}, function (r) { if (r.success) document.getElementById('secret').value = r.data; else alert(r.msg); })">生成密钥</button></p>
	<p><button>保存</button> <a href="${ctx}/res/oauth/client/clientList">返回</a></p>
</form>
</body>
</html>
