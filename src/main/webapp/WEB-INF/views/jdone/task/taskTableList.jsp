<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>任务列表</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="deployId" value="${fn:escapeXml(taskinst.deployId)}">
	<input type="hidden" name="taskType" value="${fn:escapeXml(taskinst.taskType)}">
	名称 <input name="taskName"> 状态 <select name="taskStatus"><option value="">全部</option><option value="1">运行</option><option value="0">停止</option></select>
	<button>查询</button>
	<button type="button" onclick="location.href='${ctx}/task/addTask?deployId=${fn:escapeXml(taskinst.deployId)}&taskType=${fn:escapeXml(taskinst.taskType)}'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/task/getTaskData', [['名称', 'taskName'], ['标识', 'taskMark'], ['实现类', 'jobImpClass'],
		['状态', function (r) { return r.taskStatus == 1 ? '运行' : '停止'; }], ['执行次数', 'exeCount'],
		['首次启动', 'startTime'], ['最后启动', 'lastStartTime'], ['最后执行', 'lastExecuteTime'], ['备注', 'remark'],
		['操作', function (r) {
			var op = r.taskStatus == 1 ? 'stopTask' : 'startTask';
			return '<a href="${ctx}/task/updateTask?id=' + r.id + '">编辑</a> '
				+ '<a href="#" onclick="jd.post(\'/task/' + op + '\', {id: \'' + r.id + '\'}, done);return false">' + (r.taskStatus == 1 ? '停止' : '启动') + '</a>';
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选任务?')) jd.post('/task/delectTaskData', {ids: ids}, done); }
load();
</script>
</body>
</html>
