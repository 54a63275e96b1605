<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>资源授权</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty assign ? '新增' : '编辑'}授权: ${fn:escapeXml(resource.name)} (${fn:escapeXml(resource.mark)})</h3>
<form onsubmit="return jd.save(this, '/res/oauth/resource/assign/saveAssign', function () { location.href = '${ctx}/res/oauth/resource/assign/assignList?resId=${resource.id}'; })">
	<input type="hidden" name="id" value="${assign.id}"><input type="hidden" name="resId" value="${resource.id}">
	<p>客户端 <select name="clientId" id="client" required><option value=""></option></select></p>
	<p>授权类型 <select name="sqlx"><option value="long">永久</option><option value="temp" ${assign.sqlx == 'temp' ? 'selected' : ''}>固定期限</option></select></p>
	<p>开始时间 <input name="sqsxKssj" placeholder="yyyy-MM-dd HH:mm:ss" value="<fmt:formatDate value="${assign.sqsxKssj}" pattern="yyyy-MM-dd HH:mm:ss"/>">
		结束时间 <input name="sqsxJzsj" placeholder="yyyy-MM-dd HH:mm:ss" value="<fmt:formatDate value="${assign.sqsxJzsj}" pattern="yyyy-MM-dd HH:mm:ss"/>"></p>
	<p><button>保存</button> <a href="${ctx}/res/oauth/resource/assign/assignList?resId=${resource.id}">返回</a></p>
</form>
<script>
jd.post('/res/oauth/client/clientPageList', {page: 1, rows: 1000}, function (r) {
	(r.rows || []).forEach(function (c) { var o = new Option(c.clientName + ' (' + c.clientId + ')', c.clientId); o.selected = c.clientId === '${fn:escapeXml(assign.clientId)}'; document.getElementById('client').add(o); });
});
</script>
</body>
</html>
