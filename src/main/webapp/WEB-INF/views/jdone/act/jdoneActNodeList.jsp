<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流程节点</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>流程节点</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="modelId" value="${fn:escapeXml(param.modelId)}">
	名称 <input name="actNodeName"> 标识 <input name="nodeMark"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/act/actNode/actNodeForm?modelId=${fn:escapeXml(param.modelId)}'">新增</button>
	<button type="button" onclick="del()">删除</button>
	<a href="${ctx}/act/model/list">返回模型</a>
</form>
<table id="grid" border="1"></table>
<script>
var BACK = {'01': '退回来源环节', '02': '退回发起人', '03': '退回指定环节'};
function load() {
	jd.grid('grid', '/act/actNode/findPageList', [['名称', 'actNodeName'], ['标识', 'nodeMark'], ['角色', 'roleCode'], ['单位范围', 'proOrgRange'],
		['来源环节', 'transNodeMark'], ['退回', function (r) { return BACK[r.nodeBackType] || ''; }],
		['类型', function (r) { return (r.isVreifyNode == 1 ? '审核 ' : '') + (r.isApprovalNode == 1 ? '审批' : ''); }], ['排序', 'orderId'],
		['操作', function (r) {
			return '<a href="${ctx}/act/actNode/actNodeForm?id=' + r.id + '&modelId=' + r.modelId + '">编辑</a> '
				+ '<a href="${ctx}/act/nodeRule/nodeRuleList?nodeId=' + r.id + '&modelId=' + r.modelId + '&nodeMark=' + encodeURIComponent(r.nodeMark) + '">流转规则</a> '
				+ '<a href="${ctx}/act/nodeRule/nodeProRuleForm?id=' + r.id + '">处理参数</a>';
		}]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选节点?')) jd.post('/act/actNode/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
