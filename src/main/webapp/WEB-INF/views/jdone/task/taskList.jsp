<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>定时任务</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>定时任务</h3>
<div style="display:flex">
<div style="min-width:200px"><a href="${ctx}/task/taskTableList" target="tasks">全部任务</a><ul id="tree"></ul></div>
<iframe name="tasks" src="${ctx}/task/taskTableList" style="flex:1;height:640px;border:0"></iframe>
</div>
<script>
jd.post('/task/getTaskTreeData', {}, function (nodes) {
	function kids(pid) {
		var h = '';
		nodes.forEach(function (n) {
			if (n.pid != pid) return;
			var url = n.pid == null ? 'taskTableList?deployId=' : n.isParent ? 'taskTableList?taskType=' : 'updateTask?id=';
			h += '<li><a href="${ctx}/task/' + url + n.id + '" target="tasks">' + n.name + '</a><ul>' + kids(n.id) + '</ul></li>';
		});
		return h;
	}
	document.getElementById('tree').innerHTML = kids(null);
});
</script>
</body>
</html>
