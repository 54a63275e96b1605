<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据变更配置</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>数据变更配置</h3>
<form id="search" onsubmit="load();return false">
	类型名称 <input name="modifyBizTypeName"> 类型标识 <input name="modifyBizType"> 流程标识 <input name="actKey">
	变更方式 <select name="modifyType"><option value="">全部</option><option>UPDATE</option><option>DELETE</option></select> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/data/modifyConf/dataModifyConfForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/data/modifyConf/findPageList', [['类型名称', 'modifyBizTypeName'], ['类型标识', 'modifyBizType'], ['流程标识', 'actKey'],
		['变更方式', 'modifyType'], ['业务表', 'modifyBizTable'], ['标识字段', 'bizMarkField'], ['变更SQL片段', 'modifySqlPart'], ['修改时间', 'tjxgsj'],
		['操作', function (r) {
			return '<a href="${ctx}/data/modifyConf/dataModifyConfForm?id=' + r.id + '">编辑</a> '
				+ '<a href="${ctx}/data/modifySpb/dataModifySpbList?modifyBizType=' + encodeURIComponent(r.modifyBizType) + '">变更申请</a>';
		}]], 'search');
}
function done(r) { alert(r.msg); load(); }
function del() { var ids = jd.selected(); if (ids && confirm('删除所选配置?')) jd.post('/data/modifyConf/delete', {id: ids}, done); }
load();
</script>
</body>
</html>
