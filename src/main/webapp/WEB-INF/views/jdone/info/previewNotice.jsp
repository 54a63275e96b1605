<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>${fn:escapeXml(notice.title)}</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${fn:escapeXml(notice.title)}</h3>
<p>发布人 ${fn:escapeXml(notice.fbrXm)} 发布时间 <span id="fbsj"></span></p>
<pre>${fn:escapeXml(notice.content)}</pre>
<p>附件:</p>
<ul>
	<c:forEach items="${fileInfoList}" var="f"><li><a href="${fn:escapeXml(f.downUrl)}">${fn:escapeXml(f.realName)}</a> (${f.fileSize} 字节)</li></c:forEach>
	<c:if test="${empty fileInfoList}"><li>无</li></c:if>
</ul>
<p><button onclick="jd.post('/info/notice/notrmd', {infoId: '${notice.id}'}, function (r) { alert(r.msg); })">不再提醒</button>
	<a href="javascript:history.back()">返回</a></p>
<script>
var t = new Date(${empty notice.fbsj ? 'NaN' : notice.fbsj.time});
document.getElementById('fbsj').textContent = isNaN(t) ? '' : new Date(t - t.getTimezoneOffset() * 60000).toISOString().slice(0, 19).replace('T', ' ');
</script>
</body>
</html>
