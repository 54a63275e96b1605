<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>流程分组</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty actGroup.id ? '新增' : '编辑'}流程分组</h3>
<form id="f" onsubmit="return jd.save(this, '/act/actGroup/save', function () { location.href = '${ctx}/act/actGroup/actGroupList'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(actGroup.id)}">
	<p>名称 <input name="groupName" required></p>
	<p>标识 <input name="groupMark" required></p>
	<p><button>保存</button> <a href="${ctx}/act/actGroup/actGroupList">返回</a></p>
</form>
<script>
var f = document.getElementById('f').elements;
if (f.id.value) jd.post('/act/actGroup/findById', {id: f.id.value}, function (r) { f.groupName.value = r.groupName || ''; f.groupMark.value = r.groupMark || ''; });
</script>
</body>
</html>
