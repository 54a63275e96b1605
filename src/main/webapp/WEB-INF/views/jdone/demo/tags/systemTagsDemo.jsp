<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>系统标签示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>系统标签示例</h3>
<h4>jd:app</h4>
<p>首个应用：<jd:app/>（<jd:app out="mark"/>）；工作台：<jd:app mark="jdone_hall"/></p>
<p>工作台菜单：</p><ul id="menus"></ul>
<h4>jd:user</h4>
<p><jd:user/>，账号 <jd:user out="loginId"/>，单位 <jd:user out="currentOrgName"/>，角色 <jd:user out="roleName"/></p>
<h4>jd:operation</h4>
<p>sys_menu_del：<jd:operation mark="sys_menu_del">有权限</jd:operation>；不存在的操作：<jd:operation mark="demo_no_such_op">有权限</jd:operation>（无输出即无权限）</p>
<h4>jd:dicTranslate</h4>
<p>ZD_SYS_JSJB 10 = <jd:dicTranslate dicName="ZD_SYS_JSJB" code="10"/>，30 = <jd:dicTranslate dicName="ZD_SYS_JSJB" code="30"/></p>
<c:set var="actKey" value="${empty param.actKey ? 'demo_act' : param.actKey}"/>
<c:set var="bizId" value="${empty param.bizId ? 'tags-demo' : param.bizId}"/>
<form>流程标识 <input name="actKey" value="${fn:escapeXml(actKey)}"> 业务ID <input name="bizId" value="${fn:escapeXml(bizId)}">
	待办ID <input name="taskId" value="${fn:escapeXml(param.taskId)}"> 实例ID <input name="instId" value="${fn:escapeXml(param.instId)}"> <button>刷新</button></form>
<h4>jd:actEngine（v2 流程）</h4>
<jd:actEngine id="actEngineDiv" actKey="${actKey}" bizId="${bizId}" bizType="demo" bizName="标签示例 ${bizId}"/>
<h4>jd:actStart（v1 发起表单，<a href="${ctx}/act/pendTask/pendTaskForm?actKey=${fn:escapeXml(actKey)}&bizType=demo&bizId=${fn:escapeXml(bizId)}">在 v1 发起页提交</a>）</h4>
<jd:actStart actKey="${fn:escapeXml(actKey)}" bizType="demo" bizId="${fn:escapeXml(bizId)}" bizName="标签示例 ${fn:escapeXml(bizId)}"/>
<h4>jd:actApprove（v1 审核审批框架）</h4>
<c:choose>
	<c:when test="${empty param.taskId}"><p>填写 v1 待办ID、实例ID 后显示</p></c:when>
	<c:otherwise><jd:actApprove taskId="${fn:escapeXml(param.taskId)}" instId="${fn:escapeXml(param.instId)}"/></c:otherwise>
</c:choose>
<script>
document.getElementById('menus').innerHTML = <jd:app mark="jdone_hall" out="menu"/>.map(function (m) { return '<li>' + m.name + '：' + (m.url || '') + '</li>'; }).join('');
</script>
</body>
</html>
