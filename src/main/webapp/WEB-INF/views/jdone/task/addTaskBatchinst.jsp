<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>批处理任务</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<c:set var="t" value="${taskBatchinst}"/>
<h3>${empty t ? '新增' : '编辑'}批处理任务</h3>
<form onsubmit="return jd.save(this, '${empty t ? '/task/addTaskBatchinstData' : '/task/updateTaskBatchinstData'}', function (r) { if (r.success) location.href = '${ctx}/task/taskBatchinstList'; })">
	<input type="hidden" name="id" value="${t.id}"><input type="hidden" name="inputId" value="${taskBatchInput.id}">
	<p>名称 <input name="taskName" value="${fn:escapeXml(t.taskName)}" required> 标识 <input name="taskMark" value="${fn:escapeXml(t.taskMark)}" required></p>
	<p>执行器 <select name="deployId" id="deployId" required onchange="types()"></select> 分类 <select name="taskType" id="taskType" required></select></p>
	<p>输入 <select name="inputType"><option value="0">HTTP</option><option value="1" ${t.inputType == '1' ? 'selected' : ''}>JDBC</option></select>
		地址 <input name="inputUrl" value="${fn:escapeXml(t.inputUrl)}"> 数据源 <select name="inputSource" id="inputSource"></select>
		表 <input name="inputTable" value="${fn:escapeXml(t.inputTable)}"> <button type="button" onclick="pick(0)">选择</button>
		更新时间字段 <input name="updateField" value="${fn:escapeXml(taskBatchInput.updateField)}"></p>
	<p>输出 <select name="outputType"><option value="0">HTTP</option><option value="1" ${t.outputType == '1' ? 'selected' : ''}>JDBC</option></select>
		地址 <input name="outputUrl" value="${fn:escapeXml(t.outputUrl)}">
		表 <input name="outputTable" value="${fn:escapeXml(t.outputTable)}"> <button type="button" onclick="pick(1)">选择</button>
		标识字段 <input name="logoField" value="${fn:escapeXml(taskBatchInput.logoField)}"></p>
	<p>字段对应 <button type="button" onclick="row('fields', ['inputFields', 'outputFields'], ['输入字段', '输出字段'], [])">增加</button></p>
	<div id="fields"></div>
	<p>输入条件 <button type="button" onclick="row('params', ['paramNames', 'operators', 'paramValues'], ['字段', '运算符', '值'], [])">增加</button></p>
	<div id="params"></div>
	<p><button>保存</button> <a href="${ctx}/task/taskBatchinstList">返回</a></p>
</form>
<script>
var nodes = [], sel = {deployId: '<spring:escapeBody javaScriptEscape="true">${t.deployId}</spring:escapeBody>', taskType: '<spring:escapeBody javaScriptEscape="true">${t.taskType}</spring:escapeBody>', inputSource: '<spring:escapeBody javaScriptEscape="true">${t.inputSource}</spring:escapeBody>'};
function fill(id, list, v, n) {
	var e = document.getElementById(id), cur = e.value || sel[id];
	e.innerHTML = '<option value="">--</option>' + list.map(function (o) { return '<option value="' + o[v] + '"' + (o[v] == cur ? ' selected' : '') + '>' + o[n] + '</option>'; }).join('');
}
function types() { var d = document.getElementById('deployId').value; fill('taskType', nodes.filter(function (n) { return n.isParent && n.pid == d; }), 'id', 'name'); }
function row(box, names, labels, values) {
	var p = document.createElement('p');
	p.innerHTML = names.map(function (n, i) { return labels[i] + ' <input name="' + n + '">'; }).join(' ') + ' <button type="button" onclick="this.parentNode.remove()">删除</button>';
	names.forEach(function (n, i) { p.querySelector('[name=' + n + ']').value = values[i] || ''; });
	document.getElementById(box).appendChild(p);
}
function pick(type) { window.open('${ctx}/task/tableList?type=' + type + '&sourceId=' + document.getElementById('inputSource').value, 'pick', 'width=800,height=500'); }
jd.post('/task/getTaskTreeData', {}, function (l) { nodes = l; fill('deployId', l.filter(function (n) { return n.pid == null; }), 'id', 'name'); types(); });
jd.post('/db/source/findAll', {}, function (l) { fill('inputSource', l || [], 'id', 'sourceName'); });
function split(s) { return s ? s.split(',') : []; }
split('<spring:escapeBody javaScriptEscape="true">${outputFieldStr}</spring:escapeBody>').forEach(function (o) { row('fields', ['inputFields', 'outputFields'], ['输入字段', '输出字段'], ['', o]); });
var pv = split('<spring:escapeBody javaScriptEscape="true">${paramValueStr}</spring:escapeBody>'), po = split('<spring:escapeBody javaScriptEscape="true">${operatorStr}</spring:escapeBody>');
split('<spring:escapeBody javaScriptEscape="true">${paramNameStr}</spring:escapeBody>').forEach(function (n, i) { row('params', ['paramNames', 'operators', 'paramValues'], ['字段', '运算符', '值'], [n, po[i], pv[i]]); });
</script>
</body>
</html>
