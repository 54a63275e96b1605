<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>图片上传示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>图片上传示例</h3>
<c:set var="bid" value="${empty param.bizId ? 'demo-image' : param.bizId}"/>
<form>业务ID <input name="bizId" value="${fn:escapeXml(bid)}"> <button>切换</button></form>
<p><input type="file" id="img" accept="image/*" multiple> <button type="button" onclick="upload()">上传</button></p>
<div id="imgs"></div>
<script>
var bid = '${fn:escapeXml(bid)}';
function json(url, opt) { return fetch(url, opt || {credentials: 'same-origin', headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }); }
function list() {
	jd.post('/com/frws/getFilesInfoByBizId', {bid: bid, btype: 'demo-image'}, function (l) {
		document.getElementById('imgs').innerHTML = (Array.isArray(l) ? l : []).map(function (f) {
			return '<a href="' + f.downUrl + '"><img src="' + f.downUrl + '" height="120" title="' + f.name.replace(/"/g, '&quot;') + '"></a> ';
		}).join('') || '无图片';
	});
}
function upload() {
	var files = document.getElementById('img').files;
	if (!files.length) return alert('请选择图片');
	json(jd.ctx + '/com/frws/getUploadUrl').then(function (a) {
		if (!a.status) return alert(a.msg);
		var d = new FormData();
		d.append('bizId', bid); d.append('bizType', 'demo-image');
		Array.prototype.forEach.call(files, function (f) { d.append('file', f); });
		return json(a.uploadUrl, {method: 'POST', body: d, credentials: 'same-origin'}).then(function (r) { alert(r.msg); list(); });
	});
}
list();
</script>
</body>
</html>
