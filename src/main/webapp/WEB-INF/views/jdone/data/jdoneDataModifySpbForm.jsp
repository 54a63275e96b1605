<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据变更申请</title><style>th { white-space: nowrap; }</style></head>
<body>
<h3>数据变更申请</h3>
<c:choose>
<c:when test="${empty dataSpb}"><p>该申请不存在。</p></c:when>
<c:otherwise>
<c:set var="zt" value="${dataSpb.bgsqzt == '01' ? '待审批' : dataSpb.bgsqzt == '02' ? '审批通过' : dataSpb.bgsqzt == '03' ? '审批不通过' : dataSpb.bgsqzt == '04' ? '已退回' : dataSpb.bgsqzt}"/>
<table border="1">
	<tr><th>变更类型</th><td>${fn:escapeXml(dataSpb.modifyBizType)}</td><th>流程标识</th><td>${fn:escapeXml(dataSpb.actKey)}</td></tr>
	<tr><th>变更方式</th><td>${fn:escapeXml(dataSpb.modifyType)}</td><th>业务表</th><td>${fn:escapeXml(dataSpb.modifyBizTable)}</td></tr>
	<tr><th>标识字段</th><td>${fn:escapeXml(dataSpb.bizMarkField)}</td><th>业务标识</th><td>${fn:escapeXml(dataSpb.bizMarkValue)}</td></tr>
	<tr><th>变更前</th><td colspan="3">${fn:escapeXml(dataSpb.modifyBefore)}</td></tr>
	<tr><th>变更后</th><td colspan="3">${fn:escapeXml(dataSpb.modifyAfter)}</td></tr>
	<tr><th>全部参数</th><td colspan="3">${fn:escapeXml(dataSpb.paramMap)}</td></tr>
	<tr><th>变更原因</th><td colspan="3">${fn:escapeXml(dataSpb.bgyy)}</td></tr>
	<tr><th>申请人</th><td>${fn:escapeXml(dataSpb.sqrXm)} ${fn:escapeXml(dataSpb.sqrSfzh)}</td><th>申请单位</th><td>${fn:escapeXml(dataSpb.sqrDwmc)} ${fn:escapeXml(dataSpb.sqrDwbh)} ${fn:escapeXml(dataSpb.sqrDwxtbh)}</td></tr>
	<tr><th>申请时间</th><td>${dataSpb.tjxgsj}</td><th>状态</th><td>${zt}</td></tr>
	<tr><th>审批人</th><td>${fn:escapeXml(dataSpb.sprXm)} ${fn:escapeXml(dataSpb.sprSfzh)}</td><th>审批单位</th><td>${fn:escapeXml(dataSpb.sprDwmc)} ${fn:escapeXml(dataSpb.sprDwbh)} ${fn:escapeXml(dataSpb.sprDwxtbh)}</td></tr>
	<tr><th>审批时间</th><td>${dataSpb.spsj}</td><th>审批结果</th><td>${dataSpb.spjg == '02' ? '通过' : dataSpb.spjg == '03' ? '不通过' : fn:escapeXml(dataSpb.spjg)}</td></tr>
	<tr><th>审批意见</th><td colspan="3">${fn:escapeXml(dataSpb.spyj)}</td></tr>
</table>
<p><a href="${ctx}/act/pendTask/processHistory?bizId=${dataSpb.id}&bizType=tysjbg_${fn:escapeXml(dataSpb.modifyBizType)}">流程历史</a></p>
</c:otherwise>
</c:choose>
<p><a href="${ctx}/data/modifySpb/dataModifySpbList">返回</a></p>
</body>
</html>
