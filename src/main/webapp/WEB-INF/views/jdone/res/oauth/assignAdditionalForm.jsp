<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>授权附加信息</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>授权附加信息 (资源类型 ${fn:escapeXml(resType)})</h3>
<form id="f" onsubmit="return save()">
	<p>附加参数(每行 名=值, 随令牌的资源信息交给客户端访问的资源)<br><textarea name="ext" rows="8" cols="60"><c:forEach items="${additionalInformation}" var="e">${fn:escapeXml(e.key)}=${fn:escapeXml(e.value)}
</c:forEach></textarea></p>
	<p><button>保存</button> <a href="#" onclick="history.back();return false">返回</a></p>
</form>
<script>
function save() {
	var info = {};
	document.getElementById('f').ext.value.split('\n').forEach(function (l) { var i = l.indexOf('='); if (i > 0) info[l.substring(0, i).trim()] = l.substring(i + 1).trim(); });
	jd.post('/res/oauth/resource/assign/saveAdditional', {id: '${fn:escapeXml(param.id)}', additionalInformation: JSON.stringify(info)}, function (r) { alert(r.msg); });
	return false;
}
</script>
</body>
</html>
