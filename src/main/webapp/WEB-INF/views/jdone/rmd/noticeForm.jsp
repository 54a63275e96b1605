<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>提醒通告</title></head>
<body>
<h3>${empty notice ? '新增' : '编辑'}提醒通告</h3>
<form id="f" method="post" action="${ctx}/rmd/notice/save">
	<input type="hidden" name="id" value="${notice.id}">
	<p>标题 <input name="noticeTitle" value="${fn:escapeXml(notice.noticeTitle)}" required size="50"></p>
	<p>紧急程度 <select name="urgentLevel" required><c:forEach items="0:一般,1:重要,2:紧急" var="l"><c:set var="k" value="${fn:substringBefore(l, ':')}"/>
		<option value="${k}" ${notice.urgentLevel == k ? 'selected' : ''}>${fn:substringAfter(l, ':')}</option></c:forEach></select></p>
	<p>开始日期 <input name="startDate" type="date" value="<fmt:formatDate value="${notice.startDate}" pattern="yyyy-MM-dd"/>"> 截止日期 <input name="expireDate" type="date" value="<fmt:formatDate value="${notice.expireDate}" pattern="yyyy-MM-dd"/>"></p>
	<p>发布 <select name="isRelease"><option value="0">否</option><option value="1" ${notice.isRelease == 1 ? 'selected' : ''}>是</option></select>
		需签收 <select name="isConfirm"><option value="0">否</option><option value="1" ${notice.isConfirm == 1 ? 'selected' : ''}>是</option></select></p>
	<c:forEach items="users:用户,roles:角色,orgs:单位,regs:区域" var="t"><c:set var="k" value="${fn:substringBefore(t, ':')}"/>
	<p>接收${fn:substringAfter(t, ':')} <input name="${k}Names" value="${fn:escapeXml(map[k.concat('Names')])}" readonly size="50"><input type="hidden" name="${k}" value="${fn:escapeXml(map[k])}"></p>
	</c:forEach>
	<p><button type="button" onclick="window.open('${ctx}/rmd/notice/appointRecieverForm', 'rec', 'width=900,height=600')">选择接收对象</button>
		<button>保存</button> <a href="${ctx}/rmd/notice/noticeList">返回</a></p>
</form>
</body>
</html>
