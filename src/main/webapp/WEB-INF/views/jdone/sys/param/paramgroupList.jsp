<c:set var="title" value="参数管理"/><c:set var="base" value="/sys/param"/><c:set var="tree" value="getParamTree"/>
<c:set var="list" value="paramList"/><c:set var="gform" value="paramgroupForm"/><c:set var="iform" value="paramForm"/>
<%@ include file="../group/tree.jspf"%>
