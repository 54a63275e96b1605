<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>待办消息示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>待办消息示例</h3>
<p><a href="${ctx}/demo/act/dialogStartForm">发起示例流程</a></p>
<table id="grid" border="1"></table>
<h4>可批量处理的消息（按事项编号、流程、节点归类）</h4>
<ul id="batch"></ul>
<script>
jd.grid('grid', '/demo/act/getActPendTaskMsg', [
	['标题', function (r) {
		return r.msgDealUrl ? '<a href="' + jd.ctx + jd.esc(r.msgDealUrl) + '">' + jd.esc(r.msgTitle) + '</a>' : jd.esc(r.msgTitle);
	}],
	['业务类型', 'bizType'], ['业务ID', function (r) { return jd.esc(r.bizId); }], ['接收人', 'recObjName'], ['发送人', 'sendObjName'], ['时间', 'createTime']]);
jd.post('/demo/act/getActPendTaskBatchMsg', {}, function (r) {
	document.getElementById('batch').innerHTML = !r.success ? jd.esc(r.msg) : r.data.map(function (g) {
		return '<li>' + jd.esc(g.actModelName) + ' / ' + jd.esc(g.nodeName) + (g.sjbh ? ' / ' + jd.esc(g.sjbh) : '') + '：' + g.children.length + ' 条（'
			+ g.children.map(function (c) { return jd.esc(c.msgTitle); }).join('、') + '）</li>';
	}).join('') || '<li>无</li>';
});
</script>
</body>
</html>
