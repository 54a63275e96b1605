<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择用户</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择用户</h3>
<form id="search" onsubmit="load();return false">
	<input type="hidden" name="resType" value="${resType}">
	账号 <input name="loginId"> 姓名 <input name="name"> 机构 <input name="orgName"> <button>查询</button>
	<button type="button" onclick="pick()">确定</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() { jd.grid('grid', '/system/findPage', [['账号', 'loginId'], ['姓名', 'name'], ['身份证', 'idCard'], ['机构', 'orgName']], 'search'); }
function pick() {
	var ids = jd.selected();
	if (!ids) { alert('请选择用户'); return; }
	if (window.opener && window.opener.jdPicked) { window.opener.jdPicked(ids); window.close(); } else alert('已选择: ' + ids);
}
load();
</script>
</body>
</html>
