<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>资源版本</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<c:set var="v" value="${jdoneInfoRelfileVersion}"/>
<h3>${empty v ? '新增' : '编辑'}资源版本</h3>
<form onsubmit="return jd.save(this, '/info/relfileVersionSave', function () { location.href = '${ctx}/info/infoVersionList?id=${fn:escapeXml(infoId)}'; })">
	<input type="hidden" name="id" value="${v.id}">
	<input type="hidden" name="versionId" value="${versionId}">
	<input type="hidden" name="infoId" value="${fn:escapeXml(infoId)}">
	<p>版本 <input name="version" value="${fn:escapeXml(v.version)}" required></p>
	<p>版本状态 <input name="versionState" value="${fn:escapeXml(v.versionState)}"></p>
	<c:choose><c:when test="${empty v}"><p>默认版本 <select name="isDefault"><option value="0">否</option><option value="1">是</option></select></p></c:when>
		<c:otherwise><input type="hidden" name="isDefault" value="${v.isDefault}"></c:otherwise></c:choose>
	<p><button>保存</button> <a href="${ctx}/info/infoVersionList?id=${fn:escapeXml(infoId)}">返回</a></p>
</form>
<c:set var="attBid" value="${empty v ? versionId : v.id}"/><c:set var="attBtype" value="Info_Version"/><c:set var="attEdit" value="${true}"/>
<%@ include file="../com/frws/attachments.jspf"%>
</body>
</html>
