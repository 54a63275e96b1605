<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>Error</title></head>
<body><h2>Operation failed</h2><p>${fn:escapeXml(exception.message)}</p><p><a href="${ctx}/index">Back</a></p></body>
</html>
