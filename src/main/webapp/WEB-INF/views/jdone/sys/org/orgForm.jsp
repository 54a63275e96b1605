<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>机构</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>${empty sysorg.id ? '新增' : '编辑'}机构</h3>
<form id="f" onsubmit="return jd.save(this, '/sys/org/save', function () { location.href = '${ctx}/sys/org/orgList'; })">
	<input type="hidden" name="id" value="${sysorg.id}"><input type="hidden" name="opType" value="${opType}">
	<p>上级机构 <select name="pid"><option value="">(无)</option></select></p>
	<p>机构代码 <input name="code" required onchange="check()"> <span id="codeMsg"></span></p>
	<p>系统编码 <input name="sysCode"> <button type="button" onclick="gen()">生成</button>
		<button type="button" onclick="jd.post('/sys/org/saveSysCode', {code: f.elements.code.value, sysCode: f.elements.sysCode.value}, function () { alert('已保存编码映射'); })">保存编码映射</button></p>
	<p>名称 <input name="name" required> 简称 <input name="sname"></p>
	<p>级别 <select name="level"><option value="10">省级</option><option value="20">市级</option><option value="30">县级</option><option value="40">基层</option></select>
		警种分类 <input name="jzfl"> 办案单位 <select name="sfbadw"><option value="0">否</option><option value="1">是</option></select></p>
	<p>地址 <input name="dwdz"> 电话 <input name="dwlxfs"></p>
	<p>负责人身份证 <input id="fzrSfz"> <button type="button" onclick="fzr()">查询负责人</button> <span id="fzrMsg"></span></p>
	<p><button>保存</button> <a href="${ctx}/sys/org/orgList">返回</a></p>
</form>
<script>
var f = document.getElementById('f'), pid = '${sysorg.pid}';
function fill(r) { for (var k in r) if (f.elements[k] && r[k] != null) f.elements[k].value = r[k]; }
jd.post('/sys/org/treeData', {}, function (list) {
	list.forEach(function (o) { f.elements.pid.add(new Option(o.code + ' ' + o.name, o.id)); });
	f.elements.pid.value = pid;
	if (f.elements.id.value) jd.post('/sys/org/findById', {id: f.elements.id.value}, fill);
});
function check() {
	jd.post('/sys/org/findSysCode', {code: f.elements.code.value}, function (r) {
		document.getElementById('codeMsg').textContent = (r.isOrg ? '' : '该代码已有机构; ') + (r.msg ? '已有编码映射' : '');
	});
}
function gen() {
	if (!f.elements.code.value || !f.elements.pid.value) { alert('请先填写机构代码并选择上级机构'); return; }
	jd.post('/sys/org/getSysCode', {code: f.elements.code.value, pid: f.elements.pid.value}, function (r) { f.elements.sysCode.value = r.sysCode || ''; });
}
function fzr() {
	jd.post('/sys/org/findSysUserByIdCard', {fzrSfz: document.getElementById('fzrSfz').value}, function (u) {
		document.getElementById('fzrMsg').textContent = u && u.name ? u.name + ' (' + u.orgName + ')' : '未找到';
	});
}
</script>
</body>
</html>
