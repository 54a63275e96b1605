<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>缓存容器</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty cont ? '新增' : '编辑'}缓存容器</h3>
<form onsubmit="return jd.save(this, '/cache/container/saveContainer', function () { location.href = '${ctx}/cache/container/containerList'; })">
	<input type="hidden" name="id" value="${cont.id}">
	<p>名称 <input name="containerName" value="${fn:escapeXml(cont.containerName)}" required></p>
	<p>标识 <input name="mark" value="${fn:escapeXml(cont.mark)}" required></p>
	<p>容器标识 <input name="containerMark" value="${fn:escapeXml(cont.containerMark)}" required></p>
	<p>连接器 <select name="connMark" required><option value="">--</option>
		<c:forEach var="c" items="${connectors}"><option value="${fn:escapeXml(c.mark)}" ${c.mark == cont.connMark ? 'selected' : ''}>${fn:escapeXml(c.name)} (${fn:escapeXml(c.mark)})</option></c:forEach>
	</select></p>
	<p>状态 <select name="isEnable"><option value="1">启用</option><option value="0" ${not empty cont and cont.isEnable == 0 ? 'selected' : ''}>停用</option></select></p>
	<p><button>保存</button> <a href="${ctx}/cache/container/containerList">返回</a></p>
</form>
</body>
</html>
