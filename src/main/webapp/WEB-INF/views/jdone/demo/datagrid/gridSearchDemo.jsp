<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>查询表格示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>查询表格示例</h3>
<form id="search" onsubmit="load();return false">
	账号 <input name="loginId"> 姓名 <input name="name"> 机构 <input name="orgName"> <button>查询</button>
	<button type="button" onclick="alert(jd.selected() || '未选择')">所选ID</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/sys/user/findPageList', [['账号', 'loginId'], ['姓名', 'name'], ['身份证', 'idCard'], ['机构', 'orgName']], 'search');
}
load();
</script>
</body>
</html>
