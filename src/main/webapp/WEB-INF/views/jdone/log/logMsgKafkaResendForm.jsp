<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>消息补发</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>按条件补发消息</h3>
<form onsubmit="return jd.save(this, '/log/kafka/logMsgKafkaResend')">
	<p>消息类型 <input name="msgType"> 主题 <input name="topic"> 应用 <input name="appMark"></p>
	<p>发送时间 <input name="kssj" required placeholder="yyyy-MM-dd HH:mm:ss"> 至 <input name="jssj" required placeholder="yyyy-MM-dd HH:mm:ss"></p>
	<p><button>补发</button> <a href="${ctx}/log/kafka/logMsgKafkaSendList">返回</a></p>
</form>
</body>
</html>
