<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据变更配置</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty dataConf.id ? '新增' : '编辑'}数据变更配置</h3>
<form id="f" onsubmit="return jd.save(this, '/data/modifyConf/save', function () { location.href = '${ctx}/data/modifyConf/dataModifyConfList'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(dataConf.id)}">
	<p>类型名称 <input name="modifyBizTypeName" value="${fn:escapeXml(dataConf.modifyBizTypeName)}" required></p>
	<p>类型标识 <input name="modifyBizType" value="${fn:escapeXml(dataConf.modifyBizType)}" required> (流程业务类型为 tysjbg_类型标识)</p>
	<p>流程标识 <input name="actKey" value="${fn:escapeXml(dataConf.actKey)}" required> (工作流 v1 模型标识)</p>
	<p>变更方式 <select name="modifyType"><option>UPDATE</option><option>DELETE</option></select></p>
	<p>业务表 <input name="modifyBizTable" value="${fn:escapeXml(dataConf.modifyBizTable)}" required>
		标识字段 <input name="bizMarkField" value="${fn:escapeXml(dataConf.bizMarkField)}" required></p>
	<p>变更SQL片段 (UPDATE 的 set 部分, 如 name = \#{name}) <br><textarea name="modifySqlPart" rows="3" cols="60">${fn:escapeXml(dataConf.modifySqlPart)}</textarea></p>
	<p>变更前属性 <input name="bvParamNames" value="${fn:escapeXml(dataConf.bvParamNames)}" required>
		变更后属性 <input name="avParamNames" value="${fn:escapeXml(dataConf.avParamNames)}" required> (逗号分隔)</p>
	<p>审批确认URL <input name="approveUrl" size="50" value="${fn:escapeXml(dataConf.approveUrl)}"></p>
	<p>SQL标识 <input name="sqlId" value="${fn:escapeXml(dataConf.sqlId)}"> 参数类型 <input name="paramClass" value="${fn:escapeXml(dataConf.paramClass)}">
		标识参数 <input name="bizMarkParam" value="${fn:escapeXml(dataConf.bizMarkParam)}"></p>
	<p><button>保存</button> <a href="${ctx}/data/modifyConf/dataModifyConfList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
f.modifyType.value = '${fn:escapeXml(dataConf.modifyType)}' || 'UPDATE';
if (f.id.value) jd.post('/data/modifyConf/findById', {id: f.id.value}, function (c) {
	if (!c || !c.id) { alert('配置不存在'); f.id.value = ''; return; }
	Array.prototype.forEach.call(f.elements, function (e) { if (e.name && c[e.name] != null) e.value = c[e.name]; });
});
</script>
</body>
</html>
