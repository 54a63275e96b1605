<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>通告预览</title></head>
<body>
<h3>${fn:escapeXml(notice.noticeTitle)}</h3>
<p>紧急程度：${notice.urgentLevel == '2' ? '紧急' : notice.urgentLevel == '1' ? '重要' : '一般'}　有效期：<fmt:formatDate value="${notice.startDate}" pattern="yyyy-MM-dd"/> 至 <fmt:formatDate value="${notice.expireDate}" pattern="yyyy-MM-dd"/></p>
<p>发布：${notice.isRelease == 1 ? '是' : '否'}　需签收：${notice.isConfirm == 1 ? '是' : '否'}</p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
