/*
 * Renders the form that starts a workflow. Hidden fields carry the tag's business id, type,
 * process key, message URL and name. A table follows, captioned with bizName, holding an org
 * select whose change calls getApprovalUser(), a multi-select for users, the isMobileRmd and
 * isMailRmd checkboxes, and an opinion textarea capped at 512 characters. Each attribute defaults
 * to an empty string and is printed into the markup as given.
 */
package com.sydanex.jdone.modules.sys.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ActStartTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	public String bizId = "";// 业务数据Id
	public String bizType = ""; // 业务类型
	public String actKey = ""; //流程map,主要用来区别那些流程
	public String bizName = "";// 业务名称
	public String msgDealUrl = "";// 消息处理Url

	/**
	 * All output is written at the end tag. On IOException the stack trace is printed and the
	 * default end-tag result is still returned, so the page carries on with partial output.
	 */
	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
				out.print("<form id='startProcessForm' name='startProcessForm' method='post'>");
				out.print("<input type='hidden' id='bizId' name='bizId' value='" + bizId + "'>");
				out.print("<input type='hidden' id='bizType' name='bizType' value='" + bizType + "'>");
				out.print("<input type='hidden' id='actKey' name='actKey' value='" + actKey + "'>");
				out.print("<input type='hidden' id='msgDealUrl' name='msgDealUrl' value='" + msgDealUrl + "'>");
				out.print("<input type='hidden' id='bizName' name='bizName' value='" + bizName + "'>");
	            out.print("<div class='panel-detail' style='margin: 3px;'>");
	            out.print("<table id='nextTable' class='common_table_form'>");
	            // bizName appears twice, once as a hidden field and once as the table caption.
	            out.print("<tbody><tr class='sub-caption'><td colspan='4'>" + bizName + "</td></tr>");
	            out.print("<tr id='transTr'><th >传送给</th><td style='height:130px;'>");	
	            // The ids and submitted names differ: nextNodeId posts as currentNodeId and
	            // nextProId as currentNodeProId, and both start empty.
	            out.print("<input id='nextNodeId' name='currentNodeId' type='hidden' value=''>");
	            out.print("<input id='nextProId' name='currentNodeProId' type='hidden' value=''>");
	            out.print("<div id='transDiv'><label id='tranRole'>目标任务：</label> <br>");
	            // This select submits as currentProOrgSysCode. Its only starting option is a
	            // placeholder with an empty value.
	            out.print("<select id='nextOrg' name='currentProOrgSysCode' style='width: 260px;float: none;' onchange='getApprovalUser();'>");
	            out.print("<option value=''>===请选择===</option></select><br>");
	            // Submits as currentProUserId and starts with no options.
	            out.print("<select id='nextUsers' name='currentProUserId' multiple='multiple' style='WIDTH: 260px; height: 100px;float: none;'>");
	        	// Each checkbox submits 1 when ticked and nothing when not.
	        	out.print("</select><br><input type='checkbox' id='isMobileRmd' name='isMobileRmd' value='1'>发短信<input type='checkbox' id='isMailRmd' name='isMailRmd' value='1'>发邮件<br></div></td></tr>");
	            out.print("<tr><th>处理意见</th><td >");
	            out.print("<textarea rows='5' id='proOpinion' class='form-textarea' name='proOpinion' maxlength='512' style='width: 98%'></textarea>");
	            out.print("</td></tr></tbody></table></div></form>");
	            out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.doEndTag();
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setActKey(String actKey) {
		this.actKey = actKey;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setMsgDealUrl(String msgDealUrl) {
		this.msgDealUrl = msgDealUrl;
	}
}
