<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>消息发送日志</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>消息发送日志</h3>
<form id="search" onsubmit="load();return false">
	消息类型 <input name="msgType"> 主题 <input name="topic"> 应用 <input name="appMark">
	发送时间 <input name="sendStartTime" placeholder="yyyy-MM-dd HH:mm:ss"> 至 <input name="sendEndTime" placeholder="yyyy-MM-dd HH:mm:ss"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/log/kafka/logMsgKafkaResendForm'">按条件补发</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/log/kafka/getLogMsgKafkaSendData', [['发送时间', 'sendTime'], ['消息类型', 'msgType'], ['主题', 'topic'], ['应用', 'appName'], ['发送IP', 'sendIp'],
		['', function (r) { return '<a href="${ctx}/log/kafka/logMsgKafkaSendDetail?id=' + r.id + '">详情</a> <a href="#" onclick="again(\'' + r.id + '\');return false">重发</a>'; }]], 'search');
}
function again(id) { jd.post('/log/kafka/sendOrReceiveAgainById', {type: 'send', id: id}, function (r) { alert(r.success ? '已重发' : r.msg); }); }
load();
</script>
</body>
</html>
