<c:set var="title" value="操作管理"/><c:set var="base" value="/sys/operation"/><c:set var="del" value="deleteoperationById"/><c:set var="delMark" value="sys_oper_del"/>
<c:set var="gform" value="operationgroupForm"/><c:set var="iform" value="operationForm"/>
<c:set var="cols">[['名称', 'name'], ['标识', 'mark'], ['授权控制', 'isEnableAuth'], ['范围控制', 'isEnableRange'], ['排序', 'orderId']]</c:set>
<%@ include file="../group/list.jspf"%>
