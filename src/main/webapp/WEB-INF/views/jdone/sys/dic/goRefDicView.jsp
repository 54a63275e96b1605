<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>参照字典</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>参照字典（分类 ${fn:escapeXml(catMark)}，只读）</h3>
<c:if test="${empty dic}"><p>当前字典管理器不支持新增参照字典。</p></c:if>
<c:if test="${not empty dic}">
<p>${fn:escapeXml(dic.dicName)} (${fn:escapeXml(dic.dicMark)})：数据源 ${fn:escapeXml(dic.sourceMark)}，表 ${fn:escapeXml(dic.tableMark)}，
	代码列 ${fn:escapeXml(dic.fcode)}，名称列 ${fn:escapeXml(dic.fname)}</p>
<form id="search"><input type="hidden" name="id" value="${dic.id}"></form>
<table id="grid" border="1"></table>
<script>jd.grid('grid', '/sys/dic/getDicListData', [['代码', 'code'], ['名称', 'name'], ['简拼', 'spy'], ['全拼', 'fpy']], 'search');</script>
</c:if>
<p><a href="${ctx}/sys/dic/dicFrom">返回</a></p>
</body>
</html>
