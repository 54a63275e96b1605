<c:set var="title" value="操作管理"/><c:set var="base" value="/sys/operation"/><c:set var="tree" value="getOperationTree"/>
<c:set var="list" value="operationList"/><c:set var="gform" value="operationgroupForm"/><c:set var="iform" value="operationForm"/>
<%@ include file="../group/tree.jspf"%>
