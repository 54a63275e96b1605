<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>返回字段</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${bs}返回字段</h3>
<c:set var="back" value="${ctx}/api/field/rtnList?apiId=${apiFieldRtn.apiId}&fl=${fn:escapeXml(fl)}"/>
<form onsubmit="return jd.save(this, '/api/field/savertn', function () { location.href = '${back}'; })">
	<input type="hidden" name="id" value="${apiFieldRtn.id}"><input type="hidden" name="apiId" value="${fn:escapeXml(apiFieldRtn.apiId)}">
	<p>字段名 <input name="fieldName" value="${fn:escapeXml(apiFieldRtn.fieldName)}" required></p>
	<p><button>保存</button> <a href="${back}">返回</a></p>
</form>
</body>
</html>
