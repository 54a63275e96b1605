/*
 * Renders the approval area of a workflow page. It writes hidden task and instance fields, then a
 * left panel whose button calls showProcessPic(). Two tabs follow, with iframes that load the
 * examine form and the approval form for the same task and instance under the request root path.
 * Last comes a hidden back button that goes to the reminder list. On IOException the stack trace
 * is printed and the tag still returns the default end-tag result.
 */
package com.sydanex.jdone.modules.sys.tags;

import com.sydanex.framework.web.WebContext;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ActApproveTag extends TagSupport{
	private static final long serialVersionUID = 1L;
	/**
	 * Both fields default to empty strings, so an unset attribute gives an empty value and an
	 * empty query parameter. Values are put into the markup and URLs exactly as given.
	 */
	public String taskId = "";
	public String instId = "";
	@Override
	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			out.print("<input id='taskId' name='taskId' type='hidden' value='"+taskId+"'>");
			out.print("<input id='instId' name='instId' type='hidden' value='"+instId+"'>");
			// bizData and nodeBackType are written without a value, so they start empty.
			out.print("<input id='bizData' name='bizData' type='hidden'>");
			out.print("<input id='nodeBackType' name='nodeBackType' type='hidden'>");
	        out.print("<div class='l-layout-left' id='leftSide'>");
	        out.print("<div class='l-layout-header'>流程审核审批");
	        out.print("<input type='button' id='proHis' value='流程状态' onclick='showProcessPic()'></div>");
	        out.print("<div id='actTableInfo' class='easyui-tabs' style='height: 100%;'>");
			out.print("<div title='审核' id='examineForm'>");
			// Each iframe sends taskId as the id parameter and instId as instId.
			out.print("<iframe style='width: 100%;height: 100%;' id='shActFrame' name='shActFrame' frameborder='0' src='"+WebContext.REQUEST_ROOT_PATH+"/act/pendTask/processExamineForm?id="+taskId+"&instId="+instId+"'></iframe></div>");
			out.print("<div title='审批' id='approvalForm'>");
			out.print("<iframe style='width: 100%;height: 100%;' id='spActFrame' name='spActFrame' frameborder='0' src='"+WebContext.REQUEST_ROOT_PATH+"/act/pendTask/processApprovalForm?id="+taskId+"&instId="+instId+"'></iframe></div>");
			out.print("</div></div>");
			out.print("<div class='form-btns' style='display: none;'>");
			out.print("<input id='btnCancel' class='button' type='button' value='返 回' onclick='window.location.href=\""+WebContext.REQUEST_ROOT_PATH+"/act/rmdMsg/rmdMsgList\"'></div>");
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.doEndTag();
	}
	
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	} 
	
	public void setInstId(String instId) {
		this.instId = instId;
	}
}
