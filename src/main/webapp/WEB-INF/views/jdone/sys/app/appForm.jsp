<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>应用</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty app ? '新增' : '编辑'}应用</h3>
<form onsubmit="return jd.save(this, '/sys/app/saveApp', function () { location.href = '${ctx}/sys/app/appList'; })">
	<input type="hidden" name="id" value="${app.id}">
	<p>名称 <input name="name" value="${fn:escapeXml(app.name)}" required></p>
	<p>标识 <input name="mark" value="${fn:escapeXml(app.mark)}" required></p>
	<p>级别 <input name="appLevel" type="number" value="${app.appLevel}"></p>
	<p>首页地址 <input name="indexUrl" value="${fn:escapeXml(app.indexUrl)}"></p>
	<p>排序 <input name="orderId" type="number" value="${app.orderId}"></p>
	<p><button>保存</button> <a href="${ctx}/sys/app/appList">返回</a></p>
</form>
</body>
</html>
