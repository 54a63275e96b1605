<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>jdone - sign in</title></head>
<body>
<h1>jdone</h1>
<form method="post" action="${ctx}/loginCheck">
	<input type="hidden" name="service" value="${fn:escapeXml(param.service)}">
	<input type="hidden" name="token" value="${token}">
	<p><label>User <input name="username" required autofocus></label></p>
	<p><label>Password <input name="password" type="password" required></label></p>
	<p><button type="submit">Sign in</button></p>
</form>
</body>
</html>
