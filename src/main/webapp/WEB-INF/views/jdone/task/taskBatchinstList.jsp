<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>批处理任务</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>批处理任务</h3>
<form id="search" onsubmit="load();return false">
	名称 <input name="taskName"> 标识 <input name="taskMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/task/addTaskBatchinst'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function io(type, url, table) { return type == 0 ? 'HTTP ' + jd.esc(url) : 'JDBC ' + jd.esc(table); }
function load() {
	jd.grid('grid', '/task/getTaskBatchinstData', [['名称', 'taskName'], ['标识', 'taskMark'],
		['输入', function (r) { return io(r.inputType, r.inputUrl, r.inputTable); }], ['输出', function (r) { return io(r.outputType, r.outputUrl, r.outputTable); }],
		['创建时间', 'createTime'], ['操作', function (r) {
			return '<a href="${ctx}/task/updateTaskBatchinst?taskId=' + r.id + '">编辑</a> '
				+ '<a href="${ctx}/task/addTask?batchTaskMark=' + encodeURIComponent(r.taskMark) + '&batchTaskType=' + encodeURIComponent(r.taskType) + '">建定时任务</a>';
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选任务?')) jd.post('/task/delectTaskBatchinstData', {ids: ids}, done); }
load();
</script>
</body>
</html>
