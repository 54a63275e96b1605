<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>删除文件</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>删除文件</h3>
<form onsubmit="return jd.save(this, '/app/version/updateVer')">
	<input type="hidden" name="id" value="${fn:escapeXml(appVersionId)}">
	<p>升级时要删除的文件(每行一个, 如 jdone/static/old.js; 保存后替换原删除文件列表)<br><textarea name="delFilePathList" cols="100" rows="8"></textarea></p>
	<p><button>保存</button> <a href="${ctx}/app/version/filePathForm?id=${fn:escapeXml(appVersionId)}">文件列表</a>
		<a href="${ctx}/app/version/verList">返回</a></p>
</form>
</body>
</html>
