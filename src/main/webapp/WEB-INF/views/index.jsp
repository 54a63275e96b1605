<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>文件服务测试</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>文件服务测试</h3>
<form id="f" onsubmit="return false">
	<p>授权码 <input name="at" size="36" required> 机构代码 <input name="osc"></p>
	<p>业务ID <input name="bizId"> 业务类型 <input name="bizType"> 文件 <input name="file" type="file" multiple></p>
	<p><button onclick="call('uploadValidate')">上传校验</button> <button onclick="upload()">上传</button> <button onclick="list()">查询文件</button></p>
</form>
<ul id="files"></ul>
<pre id="out"></pre>
<script>
var f = document.getElementById('f').elements;
function show(r) { document.getElementById('out').textContent = JSON.stringify(r, null, 1); return r; }
function call(op, cb) { jd.post('/rest/frws/server/' + op, {at: f.at.value, osc: f.osc.value, bizId: f.bizId.value, bizType: f.bizType.value}, function (r) { show(r); if (cb) cb(r); }); }
function upload() {
	var d = new FormData();
	d.append('bizId', f.bizId.value); d.append('bizType', f.bizType.value);
	Array.prototype.forEach.call(f.file.files, function (x) { d.append('file', x); });
	fetch(jd.ctx + '/frws/client/upload?at=' + encodeURIComponent(f.at.value) + '&osc=' + encodeURIComponent(f.osc.value), {method: 'POST', body: d})
		.then(function (r) { return r.json(); }).then(function (r) { show(r); if (r.status) list(); });
}
function list() {
	call('getFileInfoList', function (r) {
		document.getElementById('files').innerHTML = (r.data || []).map(function (x) {
			return '<li>' + x.realName + ' (' + x.fileSize + ') <a href="' + x.downUrl + '">下载</a> <a href="#" onclick="del(\'' + x.deleteUrl + '\');return false">删除</a></li>';
		}).join('');
	});
}
function del(url) { fetch(url).then(function (r) { return r.json(); }).then(function (r) { show(r); if (r.status) list(); }); }
</script>
</body>
</html>
