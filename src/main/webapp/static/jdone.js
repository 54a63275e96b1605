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
				c.forEach(function (x) { var v = typeof x[1] === 'function' ? x[1](row) : row[x[1]]; h += '<td>' + (v == null ? '' : v) + '</td>'; });
				h += '</tr>';
			});
			var total = (r && r.total) || 0, last = Math.max(1, Math.ceil(total / 10)), go;
			go = function (n) { return ' <a href="#" onclick="var t=document.getElementById(\'' + id + '\');jd.grid(\'' + id + '\',t.jd.url,null,t.jd.search,' + n + ');return false">' + (n < p ? 'prev' : 'next') + '</a>'; };
			h += '<tr><td colspan="' + (c.length + 1) + '">' + total + ' rows, page ' + p + '/' + last + (p > 1 ? go(p - 1) : '') + (p < last ? go(p + 1) : '') + '</td></tr>';
			t.innerHTML = h;
		});
	},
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
