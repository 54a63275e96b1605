<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>API分组</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${bs}API分组</h3>
<form onsubmit="return jd.save(this, '/api/field/savegroup', function () { location.href = '${ctx}/api/field/groupList'; })">
	<input type="hidden" name="id" value="${apiGroup.id}">
	<p>分组标识 <input name="groupMark" value="${fn:escapeXml(apiGroup.groupMark)}" required></p>
	<p>分组名称 <input name="groupName" value="${fn:escapeXml(apiGroup.groupName)}" required></p>
	<p>类型 <select name="apiType"><option value="01">内部接口</option><option value="02" ${apiGroup.apiType == '02' ? 'selected' : ''}>外部接口</option></select></p>
	<p><button>保存</button> <a href="${ctx}/api/field/groupList">返回</a></p>
</form>
</body>
</html>
