<c:set var="title" value="外部API"/><c:set var="mark" value="wbjk"/><c:set var="base" value="/api/outer/outerList"/>
<%@ include file="../groups.jspf"%>
