<%@ include file="resScriptAddForm.jsp"%>
