<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>消息接收日志</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>消息接收日志</h3>
<form id="search" onsubmit="load();return false">
	消息类型 <input name="msgType"> 主题 <input name="topic"> 发送应用 <input name="sendAppMark"><br>
	发送时间 <input name="sendStartTime" placeholder="yyyy-MM-dd HH:mm:ss"> 至 <input name="sendEndTime" placeholder="yyyy-MM-dd HH:mm:ss">
	接收时间 <input name="recStartTime" placeholder="yyyy-MM-dd HH:mm:ss"> 至 <input name="recEndTime" placeholder="yyyy-MM-dd HH:mm:ss"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/log/kafka/getLogMsgKafkaReceiveData', [['接收时间', 'recTime'], ['消息类型', 'msgType'], ['主题', 'topic'], ['发送应用', 'sendAppName'],
		['发送时间', 'sendTime'], ['接收IP', 'recIp'],
		['', function (r) { return '<a href="${ctx}/log/kafka/logMsgKafkaReceiveDetail?id=' + r.id + '">详情</a> <a href="#" onclick="again(\'' + r.id + '\');return false">重新投递</a>'; }]], 'search');
}
function again(id) { jd.post('/log/kafka/sendOrReceiveAgainById', {type: 'receive', id: id}, function (r) { alert(r.success ? '已重新投递' : r.msg); load(); }); }
load();
</script>
</body>
</html>
