<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>上传文件记录</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>上传文件记录</h3>
<form id="search" onsubmit="load();return false">
	文件名 <input name="realName"> 业务ID <input name="bizId"> 业务类型 <input name="bizType">
	上传时间 <input name="uploadStartTime" type="date"> 至 <input name="uploadEndTime" type="date"> <button>查询</button>
	<button type="button" onclick="location.href='${ctx}/uploadFile/uploadFileForm'">新增</button>
	<button type="button" onclick="del()">删除</button>
</form>
<table id="grid" border="1"></table>
<script>
function load() {
	jd.grid('grid', '/uploadFile/findPageList', [['文件名', 'realName'], ['类型', 'fileType'], ['大小', 'fileSize'], ['业务ID', 'bizId'], ['业务类型', 'bizType'],
		['分组', 'groupMark'], ['存储器', 'storageMark'], ['客户端', 'clientAppMark'], ['授权应用', 'authAppMark'], ['上传时间', 'operTime'],
		['操作', function (r) { return '<a href="${ctx}/uploadFile/uploadFileForm?id=' + r.id + '">查看</a>'; }]], 'search');
}
function del() { var ids = jd.selected(); if (ids && confirm('删除所选记录?')) jd.post('/uploadFile/delete', {id: ids}, function (r) { alert(r.msg); load(); }); }
load();
</script>
</body>
</html>
