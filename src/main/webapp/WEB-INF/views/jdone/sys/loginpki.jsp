<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>jdone - 数字证书登录</title></head>
<body>
<h1>jdone 数字证书登录</h1>
<p>请插入数字证书，浏览器询问时选择您的证书。</p>
<p><a href="${fn:escapeXml(pkiCheckUrl)}">使用数字证书登录</a></p>
<p><a href="${ctx}/login">用户名密码登录</a></p>
</body>
</html>
