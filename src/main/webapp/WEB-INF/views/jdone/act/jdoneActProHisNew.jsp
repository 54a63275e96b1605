<c:set var="historyUrl" value="/act/pendTask/findProHisListNew" scope="request"/>
<jsp:include page="jdoneActProHis.jsp"/>
