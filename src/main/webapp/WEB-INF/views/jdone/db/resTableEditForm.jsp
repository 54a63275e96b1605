<%@ include file="resTableRefForm.jsp"%>
