<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统编码</title></head>
<body>
<h3>机构系统编码已重建</h3>
<p><a href="${ctx}/sys/org/orgList">返回机构管理</a></p>
</body>
</html>
