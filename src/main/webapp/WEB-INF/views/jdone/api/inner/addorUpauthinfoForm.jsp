<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>API授权</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${bs}API授权</h3>
<form id="f" onsubmit="return sub()">
	<input type="hidden" name="id" value="${apiAuthinfo.id}">
	<input type="hidden" name="resultFieldList" value="${fn:escapeXml(apiAuthinfo.resultFieldList)}">
	<p>许可 <select name="snNo" required><option value="">请选择</option>
		<c:forEach var="l" items="${appList}"><option value="${l.snNo}" ${l.snNo == apiAuthinfo.snNo ? 'selected' : ''}>${fn:escapeXml(l.authDwdm)}：${l.snNo}</option></c:forEach>
	</select></p>
	<p>内部接口 <select name="apiId" required onchange="fields()"><option value="">请选择</option>
		<c:forEach var="i" items="${inners}"><option value="${i.id}" ${i.id == apiAuthinfo.apiId ? 'selected' : ''}>${fn:escapeXml(i.serviceMark)}</option></c:forEach>
	</select></p>
	<p>IP过滤 <select name="isIpFilter"><option value="0">否</option><option value="1" ${apiAuthinfo.isIpFilter == 1 ? 'selected' : ''}>是</option></select>
		允许IP(逗号分隔) <input name="ipList" value="${fn:escapeXml(apiAuthinfo.ipList)}"></p>
	<p>返回字段 <span id="rtn"></span></p>
	<p><button>保存</button> <a href="${ctx}/api/inner/authinfoList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
function fields() {
	var cur = ',' + f.elements.resultFieldList.value + ',';
	jd.post('/api/field/getApiRtnList', {apiId: f.elements.apiId.value}, function (l) {
		document.getElementById('rtn').innerHTML = (l || []).map(function (r) {
			return '<label><input type="checkbox" name="_rtn" value="' + r.fieldName + '"' + (cur.indexOf(',' + r.fieldName + ',') >= 0 ? ' checked' : '') + '>' + r.fieldName + '</label> ';
		}).join('') || '(该接口未定义返回字段)';
	});
}
function sub() {
	f.elements.resultFieldList.value = Array.prototype.map.call(f.querySelectorAll('input[name=_rtn]:checked'), function (b) { return b.value; }).join(',');
	var save = function () { jd.save(f, '/api/inner/saveauthinfo', function () { location.href = '${ctx}/api/inner/authinfoList'; }); };
	if (f.elements.id.value) save();
	else jd.post('/api/inner/findparam', {apiId: f.elements.apiId.value, snNo: f.elements.snNo.value}, function (r) { if (r.success) alert(r.msg); else save(); });
	return false;
}
fields();
</script>
</body>
</html>
