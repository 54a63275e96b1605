<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>菜单图标</title></head>
<body>
<h3>菜单图标</h3>
<p>当前: ${fn:escapeXml(param.iconVal)}</p>
<ul><c:forEach items="${fn:split('fa fa-file-text-o,fa fa-folder,fa fa-cog,fa fa-user,fa fa-users,fa fa-list,fa fa-table,fa fa-key', ',')}" var="i">
	<li>${i}</li></c:forEach></ul>
</body>
</html>
