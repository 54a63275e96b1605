<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>软件下载中心</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>软件下载中心</h3>
<div id="cats"></div>
<script>
jd.post('/info/getCatDownloadData', {}, function (cats) {
	jd.post('/info/getInfoDownloadData', {}, function (files) {
		var ids = cats.map(function (c) { return c.id; });
		cats.concat([{id: '', name: '其他'}]).forEach(function (c) {
			var mine = files.filter(function (f) { return c.id ? f.catId === c.id : ids.indexOf(f.catId) < 0; });
			if (!mine.length) return;
			var h = '<h4>' + jd.esc(c.name) + '</h4><ul>';
			mine.forEach(function (f) { h += '<li>' + jd.esc(f.name) + ' ' + jd.esc(f.version) + ' ' + jd.esc(f.versionState) + ' <span id="f_' + f.id + '"></span></li>'; });
			document.getElementById('cats').insertAdjacentHTML('beforeend', h + '</ul>');
			mine.forEach(function (f) {
				if (f.versionId) jd.post('/com/frws/getFilesInfoByBizId', {bid: f.versionId, btype: 'Info_Version'}, function (l) {
					document.getElementById('f_' + f.id).innerHTML = (Array.isArray(l) ? l : []).map(function (x) { return '<a href="' + jd.esc(x.downUrl) + '">' + jd.esc(x.name) + '</a>'; }).join(' ');
				});
			});
		});
	});
});
</script>
</body>
</html>
