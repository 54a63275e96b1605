<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>数据源</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty source.id ? '新增' : '编辑'}数据源</h3>
<form id="f" onsubmit="return jd.save(this, '/db/source/save', function () { location.href = '${ctx}/db/source/sourceList'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(source.id)}">
	<p>名称 <input name="sourceName" required> 标识 <input name="sourceMark" required></p>
	<p>数据库类型 <select name="dbType"><option value="1">MySQL</option><option value="2">Oracle</option><option value="3">PostgreSQL</option></select>
		连接方式 <select name="conType"><option value="1">JDBC</option><option value="2">JNDI</option></select>
		数据库名 <input name="dbName" required></p>
	<p>连接信息 <input name="conInfo" size="60" required placeholder="jdbc:mysql://127.0.0.1:3306/db"></p>
	<p>用户 <input name="dbUserName" required> 密码 <input name="dbUserPswd" type="password"></p>
	<p>状态 <select name="isEnable"><option value="0">启用</option><option value="1">停用</option></select></p>
	<p>描述 <input name="sourceDesc" size="60"></p>
	<p><button>保存</button> <button type="button" onclick="jd.post('/db/source/testCon', new FormData(this.form), function (r) { alert(r.msg); })">测试连接</button>
		<a href="${ctx}/db/source/sourceList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
if (f.elements.id.value) jd.post('/db/source/findById', {id: f.elements.id.value}, function (o) { for (var k in o) if (f.elements[k] && o[k] != null) f.elements[k].value = o[k]; });
</script>
</body>
</html>
