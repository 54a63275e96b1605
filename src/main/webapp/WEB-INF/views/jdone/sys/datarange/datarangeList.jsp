<c:set var="title" value="数据范围"/><c:set var="base" value="/sys/datarange"/><c:set var="del" value="deleteDatarangeById"/><c:set var="delMark" value="sys_datarange_del"/>
<c:set var="gform" value="datarangegroupForm"/><c:set var="iform" value="datarangeForm"/>
<c:set var="cols">[['名称', 'name'], ['标识', 'mark'], ['默认范围', 'defaultRange'], ['授权控制', 'isEnableAuth'], ['范围控制', 'isEnableRange'], ['排序', 'orderId']]</c:set>
<%@ include file="../group/list.jspf"%>
