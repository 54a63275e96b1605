<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>资源分类</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty infoCat ? '新增' : '编辑'}资源分类</h3>
<form onsubmit="return jd.save(this, '/info/relfileCatSave', function () { location.href = '${ctx}/info/openInfoCatList'; })">
	<input type="hidden" name="id" value="${infoCat.id}">
	<p>名称 <input name="name" value="${fn:escapeXml(infoCat.name)}" required></p>
	<p>标识 <input name="mark" value="${fn:escapeXml(infoCat.mark)}" required></p>
	<p>排序 <input name="orderNo" type="number" value="${infoCat.orderNo}"></p>
	<p><button>保存</button> <a href="${ctx}/info/openInfoCatList">返回</a></p>
</form>
</body>
</html>
