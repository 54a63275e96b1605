<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>上传文件记录</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>上传文件记录</h3>
<form onsubmit="return jd.save(this, '/uploadFile/save', function () { location.href = '${ctx}/uploadFile/uploadFileList'; })">
	<p>文件名 <input name="realName" value="${fn:escapeXml(uploadFile.realName)}" required> 类型 <input name="fileType" value="${fn:escapeXml(uploadFile.fileType)}">
		大小 <input name="fileSize" type="number" value="${uploadFile.fileSize}"></p>
	<p>存储路径 <input name="filePath" size="80" value="${fn:escapeXml(uploadFile.filePath)}" required></p>
	<p>业务ID <input name="bizId" value="${fn:escapeXml(uploadFile.bizId)}" required> 业务类型 <input name="bizType" value="${fn:escapeXml(uploadFile.bizType)}"></p>
	<p>分组 <input name="groupMark" value="${fn:escapeXml(uploadFile.groupMark)}"> 存储器 <input name="storageMark" value="${fn:escapeXml(uploadFile.storageMark)}">
		客户端 <input name="clientAppMark" value="${fn:escapeXml(uploadFile.clientAppMark)}"> 授权应用 <input name="authAppMark" value="${fn:escapeXml(uploadFile.authAppMark)}"></p>
	<c:if test="${not empty uploadFile}"><p>ID ${uploadFile.id} 上传时间 ${uploadFile.operTime}</p></c:if>
	<p><button>保存为新记录</button> <a href="${ctx}/uploadFile/uploadFileList">返回</a></p>
</form>
</body>
</html>
