<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>受保护资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty resource ? '新增' : '编辑'}受保护资源</h3>
<form onsubmit="return jd.save(this, '/res/oauth/resource/saveResource', function () { history.back(); })">
	<input type="hidden" name="id" value="${resource.id}"><input type="hidden" name="isGroup" value="0">
	<input type="hidden" name="groupId" value="${empty resource ? fn:escapeXml(pid) : resource.groupId}">
	<c:if test="${not empty resource}"><input type="hidden" name="pmark" value="${fn:escapeXml(pmark)}"></c:if>
	<p>名称 <input name="name" value="${fn:escapeXml(resource.name)}" required></p>
	<p>标识 ${fn:escapeXml(pmark)}<input name="mark" value="${fn:escapeXml(cmark)}" required pattern="[^.]+"></p>
	<p>地址(URI, 可用*) <input name="resUri" size="60" value="${fn:escapeXml(resource.resUri)}" required></p>
	<p>资源类型 <input name="resType" value="${fn:escapeXml(resource.resType)}" placeholder="api"></p>
	<p>应用标识 <input name="appMark" value="${fn:escapeXml(resource.appMark)}"></p>
	<p>需用户信息 <select name="isNeedUserInfo"><option value="0">否</option><option value="1" ${resource.isNeedUserInfo == 1 ? 'selected' : ''}>是</option></select></p>
	<p>排序 <input name="orderId" type="number" value="${resource.orderId}"></p>
	<p>备注 <input name="remark" value="${fn:escapeXml(resource.remark)}"></p>
	<p><button>保存</button> <a href="#" onclick="history.back();return false">返回</a></p>
</form>
</body>
</html>
