<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据范围</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty menu ? '新增' : '编辑'}数据范围</h3>
<form onsubmit="return jd.save(this, '/sys/datarange/saveDatarange', back)">
	<input type="hidden" name="id" value="${menu.id}">
	<input type="hidden" name="isGroup" value="0">
	<input type="hidden" name="groupId" value="${fn:escapeXml(pid)}">
	<p>名称 <input name="name" value="${fn:escapeXml(menu.name)}" required></p>
	<p>标识 <input name="mark" value="${fn:escapeXml(menu.mark)}" required></p>
	<p>默认范围 <select name="defaultRange"><c:forEach items="${fn:split('province:省级,city:市级,reg:区县级,org:单位,user:个人', ',')}" var="o">
		<option value="${fn:substringBefore(o, ':')}" ${menu.defaultRange == fn:substringBefore(o, ':') ? 'selected' : ''}>${fn:substringAfter(o, ':')}</option></c:forEach></select></p>
	<p>授权控制 <select name="isEnableAuth"><option value="0">否</option><option value="1" ${menu.isEnableAuth == 1 ? 'selected' : ''}>是</option></select></p>
	<p>范围控制 <select name="isEnableRange"><option value="0">否</option><option value="1" ${menu.isEnableRange == 1 ? 'selected' : ''}>是</option></select></p>
	<p>排序 <input name="orderId" type="number" value="${menu.orderId}"></p>
	<p><button>保存</button> <a href="${ctx}/sys/datarange/datarangeList?pid=${fn:escapeXml(pid)}">返回</a></p>
</form>
<script>function back() { if (parent.loadTree) parent.loadTree(); location.href = '${ctx}/sys/datarange/datarangeList?pid=${fn:escapeXml(pid)}'; }</script>
</body>
</html>
