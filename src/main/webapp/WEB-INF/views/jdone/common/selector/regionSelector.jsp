<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择区划</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择区划</h3>
<form id="search" onsubmit="load();return false">
	代码(逗号分隔) <input name="code"> 名称 <input name="name"> 上级系统编码 <input name="dsCode"> <button>查询</button>
	<button type="button" onclick="pick()">确定</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() { jd.grid('grid', '/system/findPageDate', [['代码', 'code'], ['名称', 'name'], ['系统编码', 'sysCode'], ['级别', 'level']], 'search'); }
function pick() {
	var ids = jd.selected();
	if (window.opener && window.opener.jdPicked) { window.opener.jdPicked(ids); window.close(); } else alert('已选择: ' + ids);
}
load();
</script>
</body>
</html>
