<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>字典组件示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>字典组件示例</h3>
<c:set var="dicName" value="${empty param.dicName ? 'ZD_SYS_JSJB' : param.dicName}"/>
<form id="f">
	<p>字典 <input name="dicName" value="${fn:escapeXml(dicName)}" onchange="load()"> 查询 <input name="queryValue" oninput="load()"><input type="hidden" name="queryFields" value="code,name,jpcode"></p>
	<p>下拉框 <select name="code" id="sel"></select> <button>翻译</button></p>
</form>
<c:if test="${not empty param.code}"><p>翻译标签：${fn:escapeXml(param.code)} = <jd:dicTranslate dicName="${dicName}" code="${param.code}"/></p></c:if>
<p>角色级别 10 = <jd:dicTranslate dicName="ZD_SYS_JSJB" code="10"/>，20 = <jd:dicTranslate dicName="ZD_SYS_JSJB" code="20"/></p>
<script>
function load() {
	var f = document.getElementById('f'), d = new FormData(f);
	d.set('page', 1); d.set('pagesize', 50);
	jd.post('/sys/dic/getDynamicDicData', d, function (r) {
		f.code.innerHTML = '<option value="">--</option>' + ((r && r.Rows) || []).map(function (x) {
			var o = document.createElement('option'); o.value = x.code; o.textContent = x.code + ' ' + x.name; o.selected = x.code === '<spring:escapeBody javaScriptEscape="true">${param.code}</spring:escapeBody>';
			return o.outerHTML;
		}).join('');
	});
}
load();
</script>
</body>
</html>
