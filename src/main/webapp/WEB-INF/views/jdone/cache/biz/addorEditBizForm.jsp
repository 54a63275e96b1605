<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>缓存业务</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty biz ? '新增' : '编辑'}缓存业务</h3>
<form onsubmit="return jd.save(this, '/cache/biz/saveBiz', function () { location.href = '${ctx}/cache/biz/bizList'; })">
	<input type="hidden" name="id" value="${biz.id}">
	<p>业务名称 <input name="bizName" value="${fn:escapeXml(biz.bizName)}" required></p>
	<p>业务类型 <input name="bizType" value="${fn:escapeXml(biz.bizType)}" required></p>
	<p>缓存容器 <select name="cacheMark" required><option value="">--</option>
		<c:forEach var="c" items="${containers}"><option value="${fn:escapeXml(c.mark)}" ${c.mark == biz.cacheMark ? 'selected' : ''}>${fn:escapeXml(c.containerName)} (${fn:escapeXml(c.mark)})</option></c:forEach>
	</select></p>
	<p>状态 <select name="isEnable"><option value="1">启用</option><option value="0" ${not empty biz and biz.isEnable == 0 ? 'selected' : ''}>停用</option></select></p>
	<p><button>保存</button> <a href="${ctx}/cache/biz/bizList">返回</a></p>
</form>
</body>
</html>
