<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>文件资源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty infoRelfile ? '新增' : '编辑'}文件资源</h3>
<form onsubmit="return jd.save(this, '/info/relfileSave', function () { location.href = '${ctx}/info/openInfoRelfileList'; })">
	<input type="hidden" name="id" value="${infoRelfile.id}">
	<p>名称 <input name="name" value="${fn:escapeXml(infoRelfile.name)}" required></p>
	<p>标识 <input name="mark" value="${fn:escapeXml(infoRelfile.mark)}" required></p>
	<p>分类 <select name="catId"><option value=""></option>
		<c:forEach items="${catList}" var="c"><option value="${c.id}" ${c.id == infoRelfile.catId ? 'selected' : ''}>${fn:escapeXml(c.name)}</option></c:forEach></select></p>
	<p>状态 <input name="state" value="${fn:escapeXml(infoRelfile.state)}"></p>
	<p><button>保存</button> <a href="${ctx}/info/openInfoRelfileList">返回</a></p>
</form>
</body>
</html>
