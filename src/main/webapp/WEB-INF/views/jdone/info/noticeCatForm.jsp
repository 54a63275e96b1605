<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>公告分类</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty noticeCat ? '新增' : '编辑'}公告分类</h3>
<form onsubmit="return jd.save(this, '/info/notice/saveCat', function () { location.href = '${ctx}/info/notice/noticeCatList'; })">
	<input type="hidden" name="id" value="${noticeCat.id}">
	<p>名称 <input name="name" value="${fn:escapeXml(noticeCat.name)}" required></p>
	<p><button>保存</button> <a href="${ctx}/info/notice/noticeCatList">返回</a></p>
</form>
</body>
</html>
