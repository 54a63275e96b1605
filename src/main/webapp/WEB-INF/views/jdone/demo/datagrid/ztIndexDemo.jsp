<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>指数波动示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>指数波动示例（本地数据，点击表头排序）</h3>
<table id="grid" border="1"></table>
<script>
var rows = [{name: '综合指数', last: 3050.12, prev: 3021.4}, {name: '成份指数', last: 9876.5, prev: 9950.2},
	{name: '创新指数', last: 1890.33, prev: 1890.33}, {name: '价值指数', last: 5120.8, prev: 5012.6}];
var cols = [['指数', 'name'], ['最新', 'last'], ['昨收', 'prev'], ['涨跌', 'chg'], ['涨跌幅(%)', 'pct']];
rows.forEach(function (r) { r.chg = +(r.last - r.prev).toFixed(2); r.pct = +(r.chg / r.prev * 100).toFixed(2); });
function show(by) {
	if (by) rows.sort(function (a, b) { return a[by] < b[by] ? 1 : a[by] > b[by] ? -1 : 0; });
	document.getElementById('grid').innerHTML = '<tr>' + cols.map(function (c) { return '<th><a href="#" onclick="show(\'' + c[1] + '\');return false">' + c[0] + '</a></th>'; }).join('') + '</tr>'
		+ rows.map(function (r) {
			return '<tr style="color:' + (r.chg > 0 ? 'red' : r.chg < 0 ? 'green' : 'black') + '">' + cols.map(function (c) { return '<td>' + r[c[1]] + '</td>'; }).join('') + '</tr>';
		}).join('');
}
show();
</script>
</body>
</html>
