<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>参数</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty menu ? '新增' : '编辑'}参数</h3>
<form onsubmit="return jd.save(this, '/sys/param/saveParam', back)">
	<input type="hidden" name="id" value="${menu.id}">
	<input type="hidden" name="isGroup" value="0">
	<input type="hidden" name="groupId" value="${fn:escapeXml(pid)}">
	<p>名称 <input name="name" value="${fn:escapeXml(menu.name)}" required></p>
	<p>标识 <input name="mark" value="${fn:escapeXml(menu.mark)}" required></p>
	<p>值 <input name="value" value="${fn:escapeXml(menu.value)}"></p>
	<p>备注 <input name="remark" value="${fn:escapeXml(menu.remark)}"></p>
	<p>排序 <input name="orderId" type="number" value="${menu.orderId}"></p>
	<p><button>保存</button> <a href="${ctx}/sys/param/paramList?pid=${fn:escapeXml(pid)}">返回</a></p>
</form>
<script>function back() { if (parent.loadTree) parent.loadTree(); location.href = '${ctx}/sys/param/paramList?pid=${fn:escapeXml(pid)}'; }</script>
</body>
</html>
