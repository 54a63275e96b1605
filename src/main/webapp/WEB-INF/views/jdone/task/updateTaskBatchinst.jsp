<jsp:include page="addTaskBatchinst.jsp"/>
