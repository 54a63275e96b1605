<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>选择民警</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>选择民警</h3>
<form id="search" onsubmit="load();return false">
	警号/账号 <input name="loginId"> 姓名 <input name="name"> 身份证 <input name="idCard"> 机构代码 <input name="orgCode">
	性别 <select name="sex"><option value=""></option><option value="1">男</option><option value="2">女</option></select> <button>查询</button>
	<button type="button" onclick="pick()">确定</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.post('/sys/user/getMjData', new FormData(document.getElementById('search')), function (list) {
		var h = '<tr><th></th><th>账号</th><th>姓名</th><th>身份证</th><th>机构</th></tr>';
		list.forEach(function (u) { h += '<tr><td><input type="checkbox" name="_sel" value="' + u.id + '"></td><td>' + u.loginId + '</td><td>' + u.name + '</td><td>' + u.idCard + '</td><td>' + u.orgName + '</td></tr>'; });
		document.getElementById('grid').innerHTML = list.length ? h : '<tr><td>请输入查询条件</td></tr>';
	});
}
function pick() {
	var ids = jd.selected();
	if (window.opener && window.opener.jdPicked) { window.opener.jdPicked(ids); window.close(); } else alert('已选择: ' + ids);
}
</script>
</body>
</html>
