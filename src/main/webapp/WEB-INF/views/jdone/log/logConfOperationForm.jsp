<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>操作日志规则</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty logConf.id ? '新增' : '编辑'}操作日志规则</h3>
<form id="f" onsubmit="return jd.save(this, '/log/conf/operation/save', function () { location.href = '${ctx}/log/conf/operation/logConfList'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(logConf.id)}">
	<p>请求路径 <input name="servletPath" required size="40"> <button type="button" onclick="byPath()">查已有规则</button> <span id="found"></span></p>
	<p>应用标识 <input name="appMark"> 应用名称 <input name="appName"> 模块标识 <input name="moduleMark"> 模块名称 <input name="moduleName"></p>
	<p>操作类型 <input name="operTypr" size="6"> 类型名称 <input name="operTypeName"> 操作名称 <input name="operName" required>
		请求类型 <input name="reqType" size="6"> 页面操作标识 <input name="pageOperMark"></p>
	<p>业务标识参数 <input name="bizMarkVar"> 业务大类 <input name="bizLogBigType"> 业务小类 <input name="bizLogLitType">
		日志等级 <input name="dataLevel" type="number"></p>
	<p>描述模板 <textarea name="operDescTemplate" cols="80" rows="3"></textarea></p>
	<p>模板变量Bean <input name="templateVarsBean"></p>
	<p><button>保存</button> <a href="${ctx}/log/conf/operation/logConfList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
function fill(r) { for (var k in r) if (f.elements[k] && r[k] != null) f.elements[k].value = r[k]; }
function byPath() {
	jd.post('/log/conf/operation/findByServletPath', {servletPath: f.elements.servletPath.value}, function (r) {
		document.getElementById('found').textContent = r && r.id ? '已有规则：' + r.operName : '该路径暂无规则';
	});
}
if (f.elements.id.value) jd.post('/log/conf/operation/findById', {id: f.elements.id.value}, fill);
</script>
</body>
</html>
