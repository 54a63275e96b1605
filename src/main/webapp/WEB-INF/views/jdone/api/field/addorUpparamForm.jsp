<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>请求参数</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${bs}请求参数</h3>
<c:set var="back" value="${ctx}/api/field/paramList?apiId=${apiFieldParam.apiId}&fl=${fn:escapeXml(fl)}"/>
<form onsubmit="return jd.save(this, '/api/field/saveparam', function () { location.href = '${back}'; })">
	<input type="hidden" name="id" value="${apiFieldParam.id}"><input type="hidden" name="apiId" value="${fn:escapeXml(apiFieldParam.apiId)}">
	<p>参数名 <input name="paramName" value="${fn:escapeXml(apiFieldParam.paramName)}" required></p>
	<p>默认值 <input name="defaultValue" value="${fn:escapeXml(apiFieldParam.defaultValue)}"></p>
	<p>必填 <select name="isMust"><option value="0">否</option><option value="1" ${apiFieldParam.isMust == 1 ? 'selected' : ''}>是</option></select></p>
	<p><button>保存</button> <a href="${back}">返回</a></p>
</form>
</body>
</html>
