<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>操作日志详情</title></head>
<body>
<h3>操作日志详情</h3>
<table border="1">
	<tr><th>时间</th><td>${logOper.trgTime}</td><th>请求标识</th><td>${logOper.reqId}</td></tr>
	<tr><th>操作人</th><td>${fn:escapeXml(logOper.trgObjName)} (${logOper.trgObjMark})</td><th>单位</th><td>${fn:escapeXml(logOper.trgObjDwmc)} (${logOper.trgObjDwbh})</td></tr>
	<tr><th>角色</th><td>${fn:escapeXml(logOper.operUserRoleName)}</td><th>IP</th><td>${logOper.operIp}</td></tr>
	<tr><th>应用</th><td>${fn:escapeXml(logOper.appName)} (${logOper.appMark})</td><th>模块</th><td>${fn:escapeXml(logOper.moduleName)} (${logOper.moduleMark})</td></tr>
	<tr><th>操作</th><td>${fn:escapeXml(logOper.operName)}</td><th>操作类型</th><td>${fn:escapeXml(logOper.operTypeName)} ${logOper.operTypr}</td></tr>
	<tr><th>路径</th><td>${fn:escapeXml(logOper.servletPath)}</td><th>地址</th><td>${fn:escapeXml(logOper.visitUrl)}</td></tr>
	<tr><th>业务标识</th><td>${fn:escapeXml(logOper.bizMark)}</td><th>响应服务器</th><td>${logOper.responseServer}</td></tr>
	<tr><th>参数/描述</th><td colspan="3">${fn:escapeXml(logOper.operParams)}</td></tr>
	<tr><th>原始参数</th><td colspan="3">${fn:escapeXml(logOper.bizOperDesc)}</td></tr>
</table>
<p><a href="${ctx}/log/DownLoadLogDetail?id=${logOper.id}">下载</a> <a href="${ctx}/log/logOperationList">返回</a></p>
</body>
</html>
