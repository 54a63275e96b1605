<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>升级文件</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>升级文件</h3>
<ol id="files"></ol>
<p><a href="${ctx}/app/version/fileChangeRecordForm?appVersionId=${fn:escapeXml(appVersionId)}">选择文件</a> <a href="${ctx}/app/version/verList">返回</a></p>
<script>
jd.post('/app/version/initCheck', {id: '${fn:escapeXml(appVersionId)}'}, function (l) {
	document.getElementById('files').innerHTML = l.map(function (s) { return '<li>' + s.replace(/&/g, '&amp;').replace(/</g, '&lt;') + '</li>'; }).join('') || '无';
});
</script>
</body>
</html>
