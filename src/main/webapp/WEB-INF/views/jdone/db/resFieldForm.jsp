<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>资源字段</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty resField.id ? '新增' : '编辑'}字段</h3>
<form id="f" onsubmit="return jd.save(this, '/db/resField/save', back)">
	<input type="hidden" name="id" value="${fn:escapeXml(resField.id)}"><input type="hidden" name="resId" value="${fn:escapeXml(resField.resId)}">
	<p>标识 <input name="fieldMark" required> 名称 <input name="fieldName" required></p>
	<p>类型 <input name="fieldType"> 长度 <input name="fieldLength" type="number"></p>
	<p>主键 <select name="isPkField"><option value="0">否</option><option value="1">是</option></select></p>
	<p><button>保存</button> <a href="#" onclick="back();return false">返回</a></p>
</form>
<script>
var f = document.getElementById('f'), e = f.elements;
function back() { location.href = '${ctx}/db/resField/resFieldList?resId=' + e.resId.value; }
if (e.id.value) jd.post('/db/resField/findById', {id: e.id.value}, function (o) { for (var k in o) if (e[k] && o[k] != null) e[k].value = o[k]; });
</script>
</body>
</html>
