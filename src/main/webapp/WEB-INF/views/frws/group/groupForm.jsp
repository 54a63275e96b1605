<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>文件存储分组</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty group.id ? '新增' : '编辑'}文件存储分组</h3>
<form id="f" onsubmit="return jd.save(this, '/group/save', function () { location.href = '${ctx}/group/groupList'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(group.id)}">
	<p>名称 <input name="groupName" required> 标识 <input name="groupMark" required></p>
	<p>存储器标识 <input name="storageList" size="50" required> (逗号分隔)</p>
	<p>客户端应用标识 <input name="clientList" size="50" required> (逗号分隔)</p>
	<p>授权应用标识 <input name="authAppList" size="50" required> (逗号分隔)</p>
	<p>机构代码前缀 <input name="belongMatchStrs" size="50"> (逗号分隔, 空为全部机构)</p>
	<p><button>保存</button> <a href="${ctx}/group/groupList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
if (f.elements.id.value) jd.post('/group/findById', {id: f.elements.id.value}, function (o) { for (var k in o) if (f.elements[k] && o[k] != null) f.elements[k].value = o[k]; });
</script>
</body>
</html>
