<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>提醒消息</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>提醒消息：${fn:escapeXml(bizType)} / ${fn:escapeXml(bizId)}</h3>
<form id="search"><input type="hidden" name="bizId" value="${fn:escapeXml(bizId)}"><input type="hidden" name="bizType" value="${fn:escapeXml(bizType)}"></form>
<table id="grid" border="1"></table>
<script>
var STATUS = {'00': '未办', '01': '已办', '02': '已撤回', '03': '已退回'};
jd.grid('grid', '/act/pendTask/getrmdMsgData', [['标题', 'msgTitle'], ['接收人', 'recObjName'], ['接收单位', 'recOrgName'], ['发送人', 'sendObjName'],
	['状态', function (r) { return STATUS[r.msgStatus] || r.msgStatus; }], ['处理人', 'clrXm'], ['处理时间', 'clsj'], ['创建时间', 'createTime']], 'search');
</script>
</body>
</html>
