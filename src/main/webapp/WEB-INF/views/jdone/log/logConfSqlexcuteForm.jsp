<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>SQL日志规则</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty logConf.id ? '新增' : '编辑'}SQL日志规则</h3>
<form id="f" onsubmit="return jd.save(this, '/log/conf/sqlexcute/save', function () { location.href = '${ctx}/log/conf/sqlexcute/logConfList'; })">
	<input type="hidden" name="id" value="${fn:escapeXml(logConf.id)}">
	<p>语句标识(前缀) <input name="sqlMark" required size="70" placeholder="com.sydanex.jdone.modules.sys.dao.JdoneSysUserMapper"></p>
	<p><button>保存</button> <a href="${ctx}/log/conf/sqlexcute/logConfList">返回</a></p>
</form>
<script>
var f = document.getElementById('f');
if (f.elements.id.value) jd.post('/log/conf/sqlexcute/findById', {id: f.elements.id.value}, function (r) { f.elements.sqlMark.value = r.sqlMark || ''; });
</script>
</body>
</html>
