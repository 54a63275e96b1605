<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>定时任务</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<c:set var="s" value="${taskExeStrategy}"/>
<h3>${empty s ? '新增' : '编辑'}定时任务</h3>
<form onsubmit="return jd.save(this, '${empty s ? '/task/addTaskData' : '/task/updateTaskData'}', function (r) { if (r.success) location.href = '${ctx}/task/taskTableList'; })">
	<input type="hidden" name="id" value="${taskinst.id}">
	<p>名称 <input name="taskName" value="${fn:escapeXml(taskinst.taskName)}" required></p>
	<p>标识 <input name="taskMark" value="${fn:escapeXml(taskinst.taskMark)}" required ${empty s ? '' : 'readonly'}></p>
	<p>执行器 <select name="deployId" id="deployId" required onchange="types();classes()"></select>
		分类 <select name="taskType" id="taskType" required></select></p>
	<p>实现类 <select name="jobImpClass" id="jobImpClass" required></select></p>
	<p>执行策略 <select name="strategyType">
		<c:forEach var="o" items="0:按间隔(分钟或小时),1:每天,2:每周,3:自定义,4:指定时间">
			<option value="${fn:substringBefore(o, ':')}" ${fn:substringBefore(o, ':') == s.strategyType ? 'selected' : ''}>${fn:substringAfter(o, ':')}</option>
		</c:forEach></select>
		月 <input name="month" size="4" value="${fn:escapeXml(s.month)}"> 日 <input name="day" size="4" value="${fn:escapeXml(s.day)}">
		周 <input name="week" size="4" value="${fn:escapeXml(s.week)}"> 时 <input name="hour" size="4" value="${fn:escapeXml(s.hour)}">
		分 <input name="minute" size="4" value="${fn:escapeXml(s.minute)}">
		指定时间 <input name="fixTime" placeholder="yyyy-MM-dd HH:mm:ss" value="${fixTime}"></p>
	<p>参数 <button type="button" onclick="param('', '')">增加</button></p>
	<div id="params"></div>
	<p>备注 <input name="remark" size="60" value="${fn:escapeXml(taskinst.remark)}"></p>
	<p><button>保存</button> <a href="${ctx}/task/taskTableList">返回</a></p>
</form>
<script>
var nodes = [], sel = {deployId: '<spring:escapeBody javaScriptEscape="true">${taskinst.deployId}</spring:escapeBody>', taskType: '<spring:escapeBody javaScriptEscape="true">${taskinst.taskType}</spring:escapeBody>', jobImpClass: '<spring:escapeBody javaScriptEscape="true">${taskinst.jobImpClass}</spring:escapeBody>'};
function fill(id, list, v, t) {
	var e = document.getElementById(id), cur = e.value || sel[id];
	e.innerHTML = '<option value="">--</option>' + list.map(function (o) { return '<option value="' + o[v] + '"' + (o[v] == cur ? ' selected' : '') + '>' + o[t] + '</option>'; }).join('');
}
function types() { var d = document.getElementById('deployId').value; fill('taskType', nodes.filter(function (n) { return n.isParent && n.pid == d; }), 'id', 'name'); }
function classes() { jd.post('/task/getJobImpClassData', {deployId: document.getElementById('deployId').value}, function (l) { fill('jobImpClass', l || [], 'name', 'text'); }); }
function param(k, v) {
	var p = document.createElement('p');
	p.innerHTML = '键 <input name="keys"> 值 <input name="values"> <button type="button" onclick="this.parentNode.remove()">删除</button>';
	p.children[0].value = k; p.children[1].value = v;
	document.getElementById('params').appendChild(p);
}
jd.post('/task/getTaskTreeData', {}, function (l) { nodes = l; fill('deployId', l.filter(function (n) { return n.pid == null; }), 'id', 'name'); types(); classes(); });
var ks = '<spring:escapeBody javaScriptEscape="true">${paramKeyStr}</spring:escapeBody>', vs = '<spring:escapeBody javaScriptEscape="true">${paramValueStr}</spring:escapeBody>';
if (ks) ks.split(',').forEach(function (k, i) { param(k, vs.split(',')[i]); });
</script>
</body>
</html>
