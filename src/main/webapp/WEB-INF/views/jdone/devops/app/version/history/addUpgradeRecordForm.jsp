<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>生成升级记录脚本</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>生成升级记录脚本</h3>
<form onsubmit="jd.post('/version/saveUpgradeRecord', new FormData(this), sql);return false">
	<p>应用名称 <input name="appName" required> 应用标识 <input name="appMark" required></p>
	<p>版本号 <input name="appVersionNo" required> 基础版本 <input name="appBaseVersionNo"> 升级包 <input name="packageName"></p>
	<p>升级方式 <select name="upgradeType"><option value="incr">增量</option><option value="full">全量</option></select></p>
	<p>升级说明<br><textarea name="packageDesc" cols="80" rows="4"></textarea></p>
	<p>升级文件(每行一个)<br><textarea name="filePathList" cols="80" rows="4"></textarea></p>
	<p>删除文件(每行一个)<br><textarea name="delFilePathList" cols="80" rows="4"></textarea></p>
	<p><button>生成</button> <a href="${ctx}/version">返回</a></p>
</form>
<textarea id="sql" cols="100" rows="6" readonly></textarea>
<script>
function sql(r) {
	if (!r.success) return alert('生成失败');
	document.getElementById('sql').value = r.data;
	var a = document.createElement('a'); a.href = URL.createObjectURL(new Blob([r.data])); a.download = r.uploadName + '.sql'; a.click();
}
</script>
</body>
</html>
