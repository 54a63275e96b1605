<c:set var="title" value="参数管理"/><c:set var="base" value="/sys/param"/><c:set var="del" value="deleteparamById"/><c:set var="delMark" value="sys_param_del"/>
<c:set var="gform" value="paramgroupForm"/><c:set var="iform" value="paramForm"/>
<c:set var="cols">[['名称', 'name'], ['标识', 'mark'], ['值', 'value'], ['备注', 'remark'], ['排序', 'orderId']]</c:set>
<%@ include file="../group/list.jspf"%>
