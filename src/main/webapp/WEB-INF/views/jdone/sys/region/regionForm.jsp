<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>行政区划</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty sysRegion.id ? '新增' : '编辑'}行政区划</h3>
<form id="f" onsubmit="return jd.save(this, '/sys/region/save', function () { location.href = '${ctx}/sys/region/regionList'; })">
	<input type="hidden" name="id" value="${sysRegion.id}">
	<p>代码 <input name="code" required></p>
	<p>名称 <input name="name" required></p>
	<p>上级代码 <input name="parentCode"></p>
	<p>排序 <input name="orderId" type="number"></p>
	<p><button>保存</button> <a href="${ctx}/sys/region/regionList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
if (f.elements.id.value) jd.post('/sys/region/findById', {id: f.elements.id.value}, function (r) { for (var k in r) if (f.elements[k] && r[k] != null) f.elements[k].value = r[k]; });
</script>
</body>
</html>
