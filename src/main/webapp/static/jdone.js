/* jdone: the one shared script of the plain pages (list tables, forms, posts). */
var jd = {
	ctx: document.documentElement.getAttribute('data-ctx') || '',
	/* POST form-encoded data (object or FormData), answer parsed as JSON when it is JSON */
	post: function (url, data, cb) {
		var body = data instanceof FormData ? new URLSearchParams(data) : new URLSearchParams(data || {});
		fetch(jd.ctx + url, {method: 'POST', body: body, credentials: 'same-origin',
			headers: {'X-Requested-With': 'XMLHttpRequest'}})
			.then(function (r) { return r.text(); })
			.then(function (t) { var v = t; try { v = JSON.parse(t); } catch (e) { } if (cb) cb(v); });
	},
	/* fill <table id> from a {rows,total} endpoint; cols: [[title, property or function(row)]]; search: form id */
	grid: function (id, url, cols, search, page) {
		var t = document.getElementById(id), p = page || 1;
		t.jd = {url: url, cols: cols || t.jd.cols, search: search};
		var data = search ? new FormData(document.getElementById(search)) : new FormData();
		data.set('page', p); data.set('rows', 10);
		jd.post(url, data, function (r) {
			var c = t.jd.cols, h = '<tr><th><input type="checkbox" onclick="jd.all(this)"></th>';
			c.forEach(function (x) { h += '<th>' + x[0] + '</th>'; });
			((r && (r.rows || r.data)) || []).forEach(function (row) {
				h += '<tr><td><input type="checkbox" name="_sel" value="' + (row.id || '') + '"></td>';
				c.forEach(function (x) { var v = typeof x[1] === 'function' ? x[1](row) : jd.esc(row[x[1]]); h += '<td>' + (v == null ? '' : v) + '</td>'; });
				h += '</tr>';
			});
			var total = (r && r.total) || 0, last = Math.max(1, Math.ceil(total / 10)), go;
			go = function (n) { return ' <a href="#" onclick="var t=document.getElementById(\'' + id + '\');jd.grid(\'' + id + '\',t.jd.url,null,t.jd.search,' + n + ');return false">' + (n < p ? 'prev' : 'next') + '</a>'; };
			h += '<tr><td colspan="' + (c.length + 1) + '">' + total + ' rows, page ' + p + '/' + last + (p > 1 ? go(p - 1) : '') + (p < last ? go(p + 1) : '') + '</td></tr>';
			t.innerHTML = h;
		});
	},
	/* a value as HTML text or attribute value (null as empty) */
	esc: function (s) { return s == null ? '' : String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/"/g, '&quot;'); },
	all: function (box) { document.querySelectorAll('input[name=_sel]').forEach(function (b) { b.checked = box.checked; }); },
	/* ids of the checked rows, comma separated */
	selected: function () { return Array.prototype.map.call(document.querySelectorAll('input[name=_sel]:checked'), function (b) { return b.value; }).join(','); },
	/* submit a form to a save endpoint and report its answer */
	save: function (form, url, after) {
		jd.post(url, new FormData(form), function (r) {
			alert(r && r.msg ? r.msg : (r && r.success === false ? 'failed' : 'saved'));
			if (after && !(r && r.success === false)) after(r);
		});
		return false;
	}
};

/* ---- workflow v2 widget of <jd:actEngine> (ActEngineTag writes $(function(){ $('#id').ligerProcessEngine({...}) })) ---- */
window.$ = window.$ || function (a) {
	if (typeof a === 'function') { if (document.readyState === 'loading') document.addEventListener('DOMContentLoaded', a); else a(); return null; }
	return {ligerProcessEngine: function (o) { return jd.actEngine(document.getElementById(String(a).replace(/^#/, '')), o); }};
};
jd.actEngine = function (box, o) {
	var d = null, E = '/act2/engine/';
	var u = function (k, n) { return o[k] || E + n; };
	var f = function (n) { return box.querySelector('[name=' + n + ']'); };
	var opts = function (sel, list, v, t, pick) {
		pick = pick || (list && list.length === 1 ? list[0][v] : '');
		sel.innerHTML = '<option value="">--</option>' + (list || []).map(function (x) { return '<option value="' + x[v] + '"' + (pick && (',' + pick + ',').indexOf(',' + x[v] + ',') >= 0 ? ' selected' : '') + '>' + x[t] + '</option>'; }).join('');
	};
	function users() {
		var org = f('nextNodeProOrgSysCode').value;
		if (!org) { opts(f('nextNodeProUserId'), []); return; }
		jd.post(u('getNextProUserUrl', 'getNextNodeProUserPageData'), {page: 1, pagesize: 100, nextNodeId: f('nextNodeId').value, nextNodeProOrgSysCode: org},
			function (r) { opts(f('nextNodeProUserId'), r.rows, 'id', 'name', d.initProUserId); });
	}
	function orgs() {
		if (!f('nextNodeId').value) { opts(f('nextNodeProOrgSysCode'), []); users(); return; }
		jd.post(u('getNextProOrgUrl', 'getNextNodeProOrgPageData'), {page: 1, pagesize: 100, nextNodeId: f('nextNodeId').value},
			function (r) { opts(f('nextNodeProOrgSysCode'), r.rows, 'sysCode', 'name', d.initProOrgSysCode); users(); });
	}
	function result() {
		var v = f('result') ? f('result').value : '', next = d.initType === '01' || d.initType === '04' || /\|00$/.test(v);
		box.querySelector('.next').style.display = next ? '' : 'none';
		box.querySelector('.back').style.display = /\|03$/.test(v) && (d.backNodeList || []).length ? '' : 'none';
		if (o.proResultSelectCallBack && f('result')) o.proResultSelectCallBack(v);
	}
	function init() {
		jd.post(E + 'processInit', {actKey: o.actKey, bizId: o.bizId, bizType: o.bizType, instId: o.instId, isOnlyStartNewInst: o.isOnlyStartNewInst,
			isOnlyCompleteTask: o.isOnlyCompleteTask, isOnlyChangeProUsers: o.isOnlyChangeProUsers}, function (r) {
			d = r && r.data;
			if (!r || !r.success || !d.isEnablePro || !d.initType) { box.innerHTML = (r && r.msg && !r.success) ? r.msg : (d && d.inst && d.inst.isComplete == 1 ? '流程已完结' : '当前无可办理的流程'); return; }
			var t = d.initType, res = '';
			if (t.indexOf('02') >= 0) res += '<option value="02|00">审核通过</option><option value="02|03">退回</option>';
			if (t.indexOf('03') >= 0) res += '<option value="03|01">审批通过</option><option value="03|02">审批不通过</option><option value="03|03">退回</option>';
			box.innerHTML = '<p>' + ({'01': '启动流程', '04': '变更办理人'}[t] || '办理：' + (d.currentNode ? d.currentNode.actNodeName : '')) + '</p>'
				+ (res ? '<p>处理结果 <select name="result">' + res + '</select></p>' : '')
				+ '<div class="next"><p>下一环节 <select name="nextNodeId"></select></p><p>办理单位 <select name="nextNodeProOrgSysCode"></select></p>'
				+ '<p>办理人 <select name="nextNodeProUserId" multiple size="3"></select></p></div>'
				+ '<p class="back">退回环节 <select name="nodeBackId"></select></p>'
				+ (t === '04' ? '' : '<p>意见 <textarea name="proOpinion"></textarea></p>')
				+ (o.showSubmitButtons === false ? '' : '<p><button type="button">提交</button></p>');
			if (f('proOpinion')) f('proOpinion').value = o.defaultProOpinion || '';
			opts(f('nextNodeId'), d.nextNodeList, 'id', 'actNodeName', d.initNextNodeId);
			opts(f('nodeBackId'), d.backNodeList, 'id', 'actNodeName');
			f('nextNodeId').onchange = orgs;
			f('nextNodeProOrgSysCode').onchange = users;
			if (f('result')) f('result').onchange = result;
			if (box.querySelector('button')) box.querySelector('button').onclick = submit;
			result(); orgs();
			if (o.initCallBack) o.initCallBack(d);
		});
	}
	function submit() {
		var t = d.initType, rv = (f('result') ? f('result').value : '01|00').split('|'), c = d.initCmdObj || {}, form = o.bizFormDom && document.querySelector(o.bizFormDom);
		var data = {actKey: d.model.modelMark, bizId: c.bizId || o.bizId, bizType: c.bizType || o.bizType, bizName: o.bizName, dxbh: o.dxbh, dxmc: o.dxmc,
			'rmdMsg.msgTitle': o.msgTitle || '', 'rmdMsg.msgType': o.msgType || '', 'rmdMsg.msgDealUrl': o.msgDealUrl || ''};
		if (d.inst && !/,/.test(data.bizId)) { data.instId = d.inst.id; data.taskId = d.task ? d.task.id : ''; }
		if (rv[1] !== '03' || t === '01') {
			data.nextNodeId = f('nextNodeId').value; data.nextNodeProOrgSysCode = f('nextNodeProOrgSysCode').value;
			data.nextNodeProUserId = Array.prototype.map.call(f('nextNodeProUserId').selectedOptions, function (x) { return x.value; }).join(',');
		} else data.nodeBackId = f('nodeBackId').value;
		if (t !== '04') { data.proType = rv[0]; data.proResultType2 = rv[1]; data.proOpinion = f('proOpinion').value; }
		if (form) Array.prototype.forEach.call(form.elements, function (x) { if (x.name) data['bizFormData[' + x.name + ']'] = x.value; });
		if (o.isOpinionRequired && f('proOpinion') && !data.proOpinion) { alert('请填写意见'); return; }
		if ((t === '01' || t === '04' || rv.join('|') === '02|00') && !data.nextNodeProUserId) { alert('请选择办理人'); return; }
		if (o.submitBefore && o.submitBefore(data) === false) return;
		jd.post(t === '01' ? u('startProcessUrl', 'startProcess') : t === '04' ? u('changeProUsersUrl', 'changeProUsers') : u('completeTaskUrl', 'completeTask'), data, function (r) {
			if (o.submitCallBack) o.submitCallBack(r); else { alert(r && r.msg ? r.msg : '处理失败'); init(); }
		});
	}
	init();
	return {submit: submit, reload: init, data: function () { return d; }};
};
