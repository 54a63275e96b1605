<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>参数分组</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty menu ? '新增' : '编辑'}参数分组</h3>
<form onsubmit="return jd.save(this, '/sys/param/saveParam', function () { parent.loadTree && parent.loadTree(); })">
	<input type="hidden" name="id" value="${menu.id}">
	<input type="hidden" name="isGroup" value="1">
	<input type="hidden" name="groupId" value="${fn:escapeXml(empty menu ? param.pid : menu.groupId)}">
	<p>名称 <input name="name" value="${fn:escapeXml(menu.name)}" required></p>
	<p>标识 <input name="mark" value="${fn:escapeXml(menu.mark)}" required></p>
	<p>排序 <input name="orderId" type="number" value="${menu.orderId}"></p>
	<p><button>保存</button></p>
</form>
</body>
</html>
