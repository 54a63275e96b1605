<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>待办监控</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>待办监控</h3>
<form id="search" onsubmit="load();return false">
	发起时间 <input type="date" name="sendStartTime"> 至 <input type="date" name="sendEndTime">
	发起人ID <input name="fqr" size="12"> 发起单位 <input name="fqdw" size="12"> 业务类型 <input name="bizType" size="12"> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/act/pendTask/getInstPendTaskData', [['业务类型', 'biz_typeName'], ['业务ID', 'biz_id'], ['流程', 'act_key'], ['当前环节', 'node_idName'],
		['发起人', 'start_user_idName'], ['发起单位', 'start_org_sys_codeName'], ['办理单位', 'node_pro_org_sys_codeName'], ['发起时间', 'start_time'],
		['操作', function (r) {
			var biz = 'bizId=' + encodeURIComponent(r.biz_id) + '&bizType=' + encodeURIComponent(r.biz_type);
			return '<a href="${ctx}/act/pendTask/instPendTaskForm?id=' + r.id + '">详情</a> <a href="${ctx}/act/pendTask/processHistoryNew?' + biz + '">历史</a> '
				+ '<a href="${ctx}/act/pendTask/rmdMsgList?instId=' + r.inst_id + '">消息</a> <a href="${ctx}/act/pendTask/modifyApproverForm?' + biz + '">变更审批人</a>';
		}]], 'search');
}
load();
</script>
</body>
</html>
