<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>可见范围</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>可见范围: ${fn:escapeXml(resName)}</h3>
<form id="f" onsubmit="return save()">
	<c:set var="all" value="${empty showTypes}"/>
	<p ${all || fn:contains(showTypes, 'city') ? '' : 'hidden'}>城市 (4位编码) <input name="city" size="50" value="${fn:escapeXml(city)}"></p>
	<p ${all || fn:contains(showTypes, 'reg') ? '' : 'hidden'}>区县 (6位编码) <input name="regs" size="50" value="${fn:escapeXml(regs)}"></p>
	<p ${all || fn:contains(showTypes, 'org') ? '' : 'hidden'}>机构 (机构系统编码) <input name="orgs" size="50" value="${fn:escapeXml(orgs)}"></p>
	<p>多个编码用英文逗号分隔; 机构系统编码以所填编码开头的用户在范围内.</p>
	<p><button>保存</button> <a href="#" onclick="history.back();return false">返回</a></p>
</form>
<script>
function save() {
	var e = document.getElementById('f').elements;
	jd.post('/sys/per/range/saveRange', {resType: '<spring:escapeBody javaScriptEscape="true">${resType}</spring:escapeBody>', resMark: '<spring:escapeBody javaScriptEscape="true">${resMark}</spring:escapeBody>', resName: '<spring:escapeBody javaScriptEscape="true">${resName}</spring:escapeBody>',
		rangeMarks: [e.city.value, e.regs.value, e.orgs.value].join(',').replace(/\s/g, '')}, function (r) { alert(r.msg); });
	return false;
}
</script>
</body>
</html>
