/*
 * Renders a JSP tag that writes the workflow engine's stylesheet and script includes, an inline
 * script that builds the engine on a placeholder div, and then the div itself. The container fills
 * the fields through the setters from the tag's attributes, and doEndTag reads them all in one
 * pass. Text fields are escaped by jsString into single-quoted JavaScript literals. The flag and
 * callback fields are written unquoted as JavaScript expressions. The div's id goes through
 * htmlAttr.
 */
package com.sydanex.jdone.modules.act2.tags;

import java.io.IOException;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 工作流引擎的JSP标签（通过该标签生成工作流引擎,该标签需配合com.act.ProcessEngine.js使用）
 */
public class ActEngineTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	
	/**工作流生成节点的ID（注意此属性必须配置）*/
	private String id = "";
	/**业务ID*/
	private String bizId = "";
	/**业务类型*/
	private String bizType = "";
	/**短信编号*/
	private String dxbh = "";
	/**短信模板名称*/
	private String dxmc = "";
	/**流程模型标识*/
	private String actKey = "";
	/**流程实例ID*/
	private String instId = "";
    /**业务名称*/
	private String bizName = "";
	/**消息处理URL*/
	private String msgDealUrl = "";
	/**消息类型*/
	private String msgType = "";
	/**消息标题*/
	private String msgTitle = "";
	/**是否仅启动新流程实例*/
	private String isOnlyStartNewInst = "false";
	/**当前流程节点当前用户仅可审核*/
	private String isOnlyCompleteTask = "false";
	/**当前流程节点当前用户仅可变更下一流程节点处理人员*/
	private String isOnlyChangeProUsers = "false";
	/**当前流程节点审核意见是否必填*/
	private String isOpinionRequired = "false";
	/**当前流程节点当前用户审核意见默认值*/
	private String defaultProOpinion = "";
	/**业务表单DOM*/
	private String bizFormDom = "";	
	
	/**获取后续流程节点待选处理机构的URL*/
	private String getNextProOrgUrl = "";
	/**获取后续流程节点待选处理人员列表的URL*/
	private String getNextProUserUrl = "";
	/**启动流程的URL*/
	private String startProcessUrl = "";
	/**提交待办审核的URL*/
	private String completeTaskUrl = "";
	/**变更流程待办实例处理人员URL*/
	private String changeProUsersUrl = "";
	/**业务自定义初始化回调函数*/
	private String initCallBack = null;
	/**业务自定义函数，选择流程提交结果时回调*/
	private String proResultSelectCallBack = null;
	/**是否显示提交按钮*/
	private String showSubmitButtons = "true";
	/**自定义提交回调函数*/
	private String submitCallBack = null;
	/**自定义提交前回调函数*/
	private String submitBefore = null;
	
	/**
	 * Writes the whole widget at end-tag time, so the tag needs no body. It returns EVAL_PAGE so
	 * the rest of the JSP still renders.
	 */
	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		// Context path prefix for the static URLs; it is empty when the application is deployed at
		// the server root.
		String ctx = pageContext.getServletContext().getContextPath();
		try {
			// The millisecond timestamp query parameter makes each render request a distinct URL
			// for the CSS and JS files, so the browser fetches them again instead of using a
			// cached copy.
			out.println("<link rel='stylesheet' type='text/css' href='"+ctx+"/static/framework/plugins/act/css/processEngine.css?t="+new Date().getTime()+"'>");
			out.println("<script type='text/javascript' src='"+ctx+"/static/framework/plugins/act/com.act.ProcessEngine.js?t="+new Date().getTime()+"'></script>");
			out.print("<script>");
			// Declared at the top level of the inline script, so other page scripts can reach the
			// engine instance once the ready handler has assigned it.
			out.print("var actEngine = null;");
			out.print("$(function(){");
			out.print("actEngine = $('#"+jsString(this.id)+"').ligerProcessEngine({");
			out.print("actKey:'"+jsString(this.actKey)+"',");
			out.print("instId:'"+jsString(this.instId)+"',");
			out.print("bizId:'"+jsString(this.bizId)+"',");
			out.print("bizType:'"+jsString(this.bizType)+"',");
			out.print("dxbh:'"+jsString(this.dxbh)+"',");
			out.print("dxmc:'"+jsString(this.dxmc)+"',");
			out.print("bizName:'"+jsString(this.bizName)+"',");
			out.print("msgType:'"+jsString(this.msgType)+"',");
			out.print("msgDealUrl:'"+jsString(this.msgDealUrl)+"',");
			out.print("msgTitle:'"+jsString(this.msgTitle)+"',");
			// Flags are written without quotes, so their string values become literal JavaScript
			// such as true or false. Any other text is emitted as-is into the script.
			out.print("isOpinionRequired:"+this.isOpinionRequired+",");
			out.print("defaultProOpinion:'"+jsString(this.defaultProOpinion)+"',");
			out.print("isOnlyStartNewInst:"+this.isOnlyStartNewInst+",");
			out.print("isOnlyCompleteTask:"+this.isOnlyCompleteTask+",");
			out.print("isOnlyChangeProUsers:"+this.isOnlyChangeProUsers+",");
			out.print("bizFormDom:'"+jsString(this.bizFormDom)+"',");
			out.print("getNextProOrgUrl:'"+jsString(this.getNextProOrgUrl)+"',");
			out.print("getNextProUserUrl:'"+jsString(this.getNextProUserUrl)+"',");
			out.print("startProcessUrl:'"+jsString(this.startProcessUrl)+"',");
			out.print("completeTaskUrl:'"+jsString(this.completeTaskUrl)+"',");
			out.print("changeProUsersUrl:'"+jsString(this.changeProUsersUrl)+"',");
			// Callback fields default to null and are written unquoted, so an unset callback
			// appears as the literal null. A set one must be a JavaScript expression, for example
			// a function name.
			out.print("initCallBack:"+this.initCallBack+",");
			out.print("proResultSelectCallBack:"+this.proResultSelectCallBack+",");
			out.print("showSubmitButtons:"+this.showSubmitButtons+",");
			out.print("submitCallBack:"+this.submitCallBack+",");
			out.print("submitBefore:"+this.submitBefore);
			out.print("});});");
			out.print("</script>");
			out.print("<div id='"+htmlAttr(this.id)+"' style='width:450px;'></div>");
			out.flush();
		} catch (IOException e) {
			// An IOException is only printed. Control falls through to return EVAL_PAGE, so page
			// rendering continues.
			e.printStackTrace();
		}
		return EVAL_PAGE;
	}

	private static String jsString(String value) {
		if (value == null) {
			// Null yields the text null, which between the surrounding quotes becomes the string
			// 'null' rather than a JavaScript null.
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': case '>': case '&': case '\u2028': case '\u2029':
				sb.append(String.format("\\u%04X", (int) c)); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04X", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Escapes the five characters that could end or break a quoted HTML attribute. Ampersand is
	 * replaced first so the entities added afterwards are not escaped twice.
	 */
	private static String htmlAttr(String value) {
		if (value == null) {
			return "null";
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	}

	/**
	 * Called by the container for the id attribute. The value must match the selector in the
	 * generated script, which uses the same field.
	 */
	public void setId(String id) {
		this.id = id;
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

	public void setBizFormDom(String bizFormDom) {
		this.bizFormDom = bizFormDom;
	}

	public void setShowSubmitButtons(String showSubmitButtons) {
		this.showSubmitButtons = showSubmitButtons;
	}

	public void setSubmitCallBack(String submitCallBack) {
		this.submitCallBack = submitCallBack;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setMsgDealUrl(String msgDealUrl) {
		this.msgDealUrl = msgDealUrl;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public void setGetNextProOrgUrl(String getNextProOrgUrl) {
		this.getNextProOrgUrl = getNextProOrgUrl;
	}

	public void setGetNextProUserUrl(String getNextProUserUrl) {
		this.getNextProUserUrl = getNextProUserUrl;
	}

	public void setStartProcessUrl(String startProcessUrl) {
		this.startProcessUrl = startProcessUrl;
	}

	public void setCompleteTaskUrl(String completeTaskUrl) {
		this.completeTaskUrl = completeTaskUrl;
	}

	public void setChangeProUsersUrl(String changeProUsersUrl) {
		this.changeProUsersUrl = changeProUsersUrl;
	}

	public void setProResultSelectCallBack(String proResultSelectCallBack) {
		this.proResultSelectCallBack = proResultSelectCallBack;
	}

	public void setSubmitBefore(String submitBefore) {
		this.submitBefore = submitBefore;
	}

	public void setIsOnlyStartNewInst(String isOnlyStartNewInst) {
		this.isOnlyStartNewInst = isOnlyStartNewInst;
	}

	public void setIsOnlyCompleteTask(String isOnlyCompleteTask) {
		this.isOnlyCompleteTask = isOnlyCompleteTask;
	}

	public void setIsOnlyChangeProUsers(String isOnlyChangeProUsers) {
		this.isOnlyChangeProUsers = isOnlyChangeProUsers;
	}

	public void setIsOpinionRequired(String isOpinionRequired) {
		this.isOpinionRequired = isOpinionRequired;
	}

	public void setDefaultProOpinion(String defaultProOpinion) {
		this.defaultProOpinion = defaultProOpinion;
	}

	public String getInitCallBack() {
		return initCallBack;
	}

	public void setInitCallBack(String initCallBack) {
		this.initCallBack = initCallBack;
	}

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public void setDxbh(String dxbh) {
		this.dxbh = dxbh;
	}

	public void setDxmc(String dxmc) {
		this.dxmc = dxmc;
	}
	
}
