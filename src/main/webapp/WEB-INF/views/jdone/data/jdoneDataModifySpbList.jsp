<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据变更申请</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>数据变更申请</h3>
<form id="search" onsubmit="load();return false">
	变更类型 <input name="modifyBizType" value="${fn:escapeXml(param.modifyBizType)}"> 业务标识 <input name="bizMarkValue"> 申请人 <input name="sqrXm">
	状态 <select name="bgsqzt"><option value="">全部</option><option value="01">待审批</option><option value="02">审批通过</option>
		<option value="03">审批不通过</option><option value="04">已退回</option></select> <button>查询</button>
</form>
<table id="grid" border="1"></table>
<script>
var zt = {'01': '待审批', '02': '审批通过', '03': '审批不通过', '04': '已退回'};
function load() {
	jd.grid('grid', '/data/modifySpb/findPageList', [['变更类型', 'modifyBizType'], ['变更方式', 'modifyType'], ['业务表', 'modifyBizTable'],
		['业务标识', function (r) { return jd.esc(r.bizMarkValue); }], ['变更前', function (r) { return jd.esc(r.modifyBefore); }],
		['变更后', function (r) { return jd.esc(r.modifyAfter); }], ['变更原因', function (r) { return jd.esc(r.bgyy); }], ['申请人', 'sqrXm'],
		['申请时间', 'tjxgsj'], ['状态', function (r) { return zt[r.bgsqzt] || r.bgsqzt; }], ['审批人', 'sprXm'],
		['操作', function (r) {
			var t = encodeURIComponent('tysjbg_' + r.modifyBizType);
			return '<a href="${ctx}/data/modifySpb/dataModifySpbForm?id=' + r.id + '">查看</a> '
				+ '<a href="${ctx}/act/pendTask/processHistory?bizId=' + r.id + '&bizType=' + t + '">流程历史</a> '
				+ '<a href="#" onclick="withdraw(\'' + r.id + '\', \'' + t + '\');return false">撤回</a>';
		}]], 'search');
}
function withdraw(id, type) {
	if (confirm('撤回该申请的最近一步处理? (刚提交的申请将被删除)'))
		jd.post('/data/modifySpb/delete', {bizId: id, bizType: decodeURIComponent(type)}, function (r) { alert(r.msg); load(); });
}
load();
</script>
</body>
</html>
