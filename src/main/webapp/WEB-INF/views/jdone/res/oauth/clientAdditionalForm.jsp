<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>客户端附加信息</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>客户端附加信息</h3>
<form id="f" onsubmit="return save()">
	<p>可申请的用户令牌类型 <input name="userTokenType" size="50" value="${fn:escapeXml(additionalInformation.userTokenType)}" placeholder="user-login-login_id,user-login-id_card,user-login-id"></p>
	<p>授权单位代码 <input name="sqdwOrgcode" value="${fn:escapeXml(additionalInformation.sqdwOrgcode)}"></p>
	<p>限制IP <select name="isRestrictIp"><option value="false">否</option><option value="true" ${additionalInformation.isRestrictIp == 'true' ? 'selected' : ''}>是</option></select>
		IP列表 <input name="ipList" size="40" value="${fn:escapeXml(additionalInformation.ipList)}"></p>
	<p>其他参数(每行 名=值)<br><textarea name="ext" rows="6" cols="60">${fn:escapeXml(additionalInformationExtParams)}</textarea></p>
	<p><button>保存</button> <a href="${ctx}/res/oauth/client/clientList">返回</a></p>
</form>
<script>
function save() {
	var f = document.getElementById('f'), info = {};
	f.ext.value.split('\n').forEach(function (l) { var i = l.indexOf('='); if (i > 0) info[l.substring(0, i).trim()] = l.substring(i + 1).trim(); });
	['userTokenType', 'sqdwOrgcode', 'isRestrictIp', 'ipList'].forEach(function (k) { if (f[k].value) info[k] = f[k].value; });
	jd.post('/res/oauth/client/saveAdditional', {id: '${fn:escapeXml(param.id)}', additionalInformation: JSON.stringify(info)}, function (r) { alert(r.msg); });
	return false;
}
</script>
</body>
</html>
