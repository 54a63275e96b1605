<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>字典分类</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty dicCat.id ? '新增' : '编辑'}字典分类</h3>
<form onsubmit="return jd.save(this, '/com/dic/saveCat', function () { location.href = '${ctx}/com/dic/dicCatList'; })">
	<input type="hidden" name="id" value="${dicCat.id}">
	<p>名称 <input name="catName" value="${fn:escapeXml(dicCat.catName)}" required></p>
	<p>标识 <input name="catMark" value="${fn:escapeXml(dicCat.catMark)}" required></p>
	<p>描述 <input name="catDesc" value="${fn:escapeXml(dicCat.catDesc)}"></p>
	<p><button>保存</button> <a href="${ctx}/com/dic/dicCatList">返回</a></p>
</form>
</body>
</html>
