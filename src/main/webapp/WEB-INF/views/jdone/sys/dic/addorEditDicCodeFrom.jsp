<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>字典代码</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${isAdd == '1' ? '新增' : '编辑'}字典代码</h3>
<form onsubmit="return jd.save(this, '/com/dic/saveorUpdateDicCode', back)">
	<input type="hidden" name="id" value="${dicCode.id}"><input type="hidden" name="dicId" value="${fn:escapeXml(dicId)}">
	<input type="hidden" name="isAdd" value="${isAdd}">
	<p>代码 <input name="code" value="${fn:escapeXml(dicCode.code)}" required></p>
	<p>名称 <input name="name" value="${fn:escapeXml(dicCode.name)}" required></p>
	<p>简拼 <input name="spy" value="${fn:escapeXml(dicCode.spy)}"> 全拼 <input name="fpy" value="${fn:escapeXml(dicCode.fpy)}"></p>
	<p>排序 <input name="orderId" type="number" value="${dicCode.orderId}"></p>
	<p><button>保存</button> <a href="#" onclick="history.back();return false">返回</a></p>
</form>
<script>function back() { history.back(); }</script>
</body>
</html>
