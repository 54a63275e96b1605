<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择流程模型</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择流程模型</h3>
<ul id="tree"></ul>
<p>已选：<span id="chosen"></span></p>
<script>
var models = {};
jd.post('/act/model/treeData', {}, function (list) {
	function kids(pid) {
		return list.filter(function (n) { return n.pid == pid; }).map(function (n) {
			if (!n.isParent) { models[n.id] = n; return '<li><a href="#" onclick="pick(\'' + n.id + '\');return false">' + n.name + '</a> (' + n.mark + ')</li>'; }
			return '<li>' + n.name + '<ul>' + kids(n.id).join('') + '</ul></li>';
		});
	}
	var groups = list.filter(function (n) { return n.isParent; }).map(function (n) { return n.id; });
	document.getElementById('tree').innerHTML = kids('0').join('')
		+ list.filter(function (n) { return !n.isParent && groups.indexOf(n.pid) < 0; }).map(function (n) { models[n.id] = n;
			return '<li><a href="#" onclick="pick(\'' + n.id + '\');return false">' + n.name + '</a> (' + n.mark + ')</li>'; }).join('');
});
function pick(id) {
	var m = models[id], w = window.opener || (window.parent != window ? window.parent : null);
	document.getElementById('chosen').textContent = m.name + ' (' + m.mark + ')';
	if (w && w.onActModelSelect) { w.onActModelSelect({id: m.id, name: m.name, mark: m.mark}); if (window.opener) window.close(); }
}
</script>
</body>
</html>
