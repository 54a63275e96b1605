<jsp:include page="addTask.jsp"/>
