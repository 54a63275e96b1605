<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>我的待办</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>我的待办</h3>
<form id="search" onsubmit="load();return false">
	业务类型 <input name="bizType"> 业务ID <input name="bizId"> 流程 <input name="actKey"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/act/pendTask/findPageList', [['业务类型', 'bizType'], ['业务ID', 'bizId'], ['流程', 'actKey'], ['当前环节', 'nodeMark'],
		['上一环节', 'tranNodeMark'], ['发送人', 'tranUserId'], ['发送时间', 'tranTime'],
		['操作', function (r) {
			return '<a href="${ctx}/act/pendTask/pendTaskForm?taskId=' + r.id + '&instId=' + r.instId + '">办理</a> '
				+ '<a href="${ctx}/act/pendTask/processHistory?instId=' + r.instId + '">流程历史</a>';
		}]], 'search');
}
load();
</script>
</body>
</html>
