<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择升级文件</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择升级文件 - ${fn:escapeXml(appMark)}</h3>
<p>应用 ${fn:escapeXml(appname)}, 目录 ${fn:escapeXml(fileName)}: ${fn:escapeXml(filePath)} |
	<a href="${ctx}/app/version/opsFileList?appVersionId=${fn:escapeXml(appVersionId)}">已选文件</a>
	<a href="${ctx}/app/version/opsFileIsdelList?appVersionId=${fn:escapeXml(appVersionId)}">删除文件</a></p>
<form id="f" onsubmit="return save(this)">
	<div id="tree"></div>
	<p>删除文件(每行一个)<br><textarea name="delFilePathList" cols="100" rows="5">${fn:escapeXml(delFilePathList)}</textarea></p>
	<p><button>保存</button> <a href="${ctx}/app/version/verList">返回</a></p>
</form>
<script>
var id = '${fn:escapeXml(appVersionId)}';
function node(n) {
	var k = n.children || [], box = '<label><input type="checkbox" name="f" value="' + jd.esc(n.desc) + '"> ' + jd.esc(n.name) + '</label>';
	return '<li>' + (k.length ? '<details><summary>' + box + '</summary><ul>' + k.map(node).join('') + '</ul></details>' : box) + '</li>';
}
jd.post('/app/version/getFileTree', {fileName: '${fileName}', filePath: '${filePath}'}, function (t) {
	document.getElementById('tree').innerHTML = t.map(function (r) { return '<b>' + jd.esc(r.name) + '</b><ul>' + r.children.map(node).join('') + '</ul>'; }).join('');
	jd.post('/app/version/initCheck', {id: id}, function (l) {
		document.querySelectorAll('input[name=f]').forEach(function (b) {
			if (l.indexOf(b.value) < 0) return;
			b.checked = true;
			for (var d = b.parentNode; d; d = d.parentNode) if (d.tagName == 'DETAILS') d.open = true;
		});
	});
});
function save(form) {
	var files = Array.prototype.map.call(form.querySelectorAll('input[name=f]:checked'), function (b) { return b.value; });
	jd.post('/app/version/updateVer', {id: id, filePathList: files.join('\n'), delFilePathList: form.delFilePathList.value}, function (r) { alert(r.msg); });
	return false;
}
</script>
</body>
</html>
