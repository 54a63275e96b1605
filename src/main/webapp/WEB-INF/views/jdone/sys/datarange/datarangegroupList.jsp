<c:set var="title" value="数据范围"/><c:set var="base" value="/sys/datarange"/><c:set var="tree" value="getDatarangeTree"/>
<c:set var="list" value="datarangeList"/><c:set var="gform" value="datarangegroupForm"/><c:set var="iform" value="datarangeForm"/>
<%@ include file="../group/tree.jspf"%>
