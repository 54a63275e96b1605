<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>通知公告</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty notice ? '新增' : '编辑'}通知公告</h3>
<form onsubmit="return jd.save(this, '/info/notice/save', function () { location.href = '${ctx}/info/notice/noticeList'; })">
	<input type="hidden" name="id" value="${notice.id}">
	<input type="hidden" name="businessId" value="${businessId}">
	<p>标题 <input name="title" size="60" value="${fn:escapeXml(notice.title)}" required></p>
	<p>分类 <select name="catId"><option value=""></option>
		<c:forEach items="${noticeCats}" var="c"><option value="${c.id}" ${c.id == notice.catId ? 'selected' : ''}>${fn:escapeXml(c.name)}</option></c:forEach></select></p>
	<p>提醒期 <input name="rmdStartDate" type="date" data-ms="${rmdStartDate.time}"> 至 <input name="rmdEndDate" type="date" data-ms="${rmdEndDate.time}"></p>
	<p>发布 <select name="isPublish"><option value="0">暂不发布</option><option value="1" ${notice.isPublish == 1 ? 'selected' : ''}>发布</option></select></p>
	<p>内容<br><textarea name="content" cols="80" rows="10">${fn:escapeXml(notice.content)}</textarea></p>
	<p><button>保存</button> <a href="${ctx}/info/notice/noticeList">返回</a></p>
</form>
<c:set var="attBid" value="${businessId}"/><c:set var="attBtype" value="Notice_Accessory"/><c:set var="attEdit" value="${true}"/>
<%@ include file="../com/frws/attachments.jspf"%>
<script>
document.querySelectorAll('[data-ms]').forEach(function (i) { var d = new Date(+i.dataset.ms); i.value = new Date(d - d.getTimezoneOffset() * 60000).toISOString().slice(0, 10); });
</script>
</body>
</html>
