<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>缓存连接器</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty cont ? '新增' : '编辑'}缓存连接器</h3>
<form onsubmit="return jd.save(this, '/cache/connector/saveConnector', function () { location.href = '${ctx}/cache/connector/connectorList'; })">
	<input type="hidden" name="id" value="${cont.id}">
	<p>名称 <input name="name" value="${fn:escapeXml(cont.name)}" required></p>
	<p>标识 <input name="mark" value="${fn:escapeXml(cont.mark)}" required></p>
	<p>缓存类型 <input name="cacheType" value="${fn:escapeXml(cont.cacheType)}" placeholder="Redis / Map" required></p>
	<p>连接对象类型 <select name="connObjType">
		<c:forEach var="t" items="RedisTemplate,JredisPool,Map"><option ${t == cont.connObjType ? 'selected' : ''}>${t}</option></c:forEach>
	</select></p>
	<p>连接对象标识 <input name="connObjMark" value="${fn:escapeXml(cont.connObjMark)}"></p>
	<p>地址 <input name="connAddr" value="${fn:escapeXml(cont.connAddr)}" placeholder="127.0.0.1:6379"></p>
	<p>密码 <input name="connAuthInfo" type="password" value="${fn:escapeXml(cont.connAuthInfo)}"></p>
	<p>配置(JSON) <input name="connConfInfo" size="50" value="${fn:escapeXml(cont.connConfInfo)}" placeholder='{"database":0,"timeout":2000}'></p>
	<p>描述 <input name="connDesc" size="50" value="${fn:escapeXml(cont.connDesc)}"></p>
	<p><button>保存</button> <a href="${ctx}/cache/connector/connectorList">返回</a></p>
</form>
</body>
</html>
