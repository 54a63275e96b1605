<c:set var="title" value="内部API"/><c:set var="mark" value="nbjk"/><c:set var="base" value="/api/inner/innerList"/>
<%@ include file="../groups.jspf"%>
