<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>版本文件列表</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>版本文件列表 - ${fn:escapeXml(opsAppUpgradeRecord.appMark)} ${fn:escapeXml(opsAppUpgradeRecord.appVersionNo)}</h3>
<form onsubmit="return jd.save(this, '/app/version/updateVer')">
	<input type="hidden" name="id" value="${fn:escapeXml(opsAppUpgradeRecord.id)}">
	<p>升级文件(每行一个)<br><textarea name="filePathList" cols="100" rows="10">${fn:escapeXml(filePathList)}</textarea></p>
	<p>删除文件(每行一个)<br><textarea name="delFilePathList" cols="100" rows="5">${fn:escapeXml(delFilePathList)}</textarea></p>
	<p><button>保存</button> <a href="${ctx}/app/version/fileChangeRecordForm?appVersionId=${fn:escapeXml(opsAppUpgradeRecord.id)}">从目录选择</a>
		<a href="${ctx}/app/version/verList">返回</a></p>
</form>
</body>
</html>
