<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流程历史</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>流程历史：${fn:escapeXml(bizType)} / ${fn:escapeXml(bizId)}</h3>
<form id="search"><input type="hidden" name="bizId" value="${fn:escapeXml(bizId)}"><input type="hidden" name="bizType" value="${fn:escapeXml(bizType)}"></form>
<table id="grid" border="1"></table>
<script>
var RESULT = {'00': '发起', '01': '同意', '02': '不同意', '03': '退回', '98': '待办', '99': '待办'}, TYPE = {'01': '启动', '02': '办理中', '03': '结束'};
jd.grid('grid', '${historyUrl}' || '/act/pendTask/findProHisList', [['环节', 'nodeMark'], ['办理人', 'proUserIdName'], ['角色', 'proRoleName'],
	['单位', 'proOrgSysCodeName'], ['结果', function (r) { return RESULT[r.proResultType] || r.proResultType; }],
	['状态', function (r) { return TYPE[r.proType] || ''; }], ['意见', 'proOpinion'], ['办理时间', 'proTime'], ['下一环节', 'nextNodeMark']], 'search');
</script>
</body>
</html>
