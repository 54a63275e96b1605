/*
 * JSP body tag that shows its body only when the current session user has the operation named by
 * `mark`. The lookup goes through OperationManager using the user's current organisation system
 * code, role code and super-admin flag.
 */
package com.sydanex.jdone.modules.sys.tags;

import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.core.OperationManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOperation;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class OperationTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;
	private String mark;

	public String getMark() {
		return this.mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	/**
	 * The return values are the standard Tag constants: 1 is EVAL_BODY_INCLUDE (show the body) and
	 * 0 is SKIP_BODY. There is no session user, so it throws a ProgramException.
	 */
	public int doStartTag() throws JspException {
		SessionUser sessionUser = WebContext.getSessionUser();
		if (sessionUser == null) {
			throw new ProgramException("会话已丢失请重新登陆!");
		}
		// A tag with no mark hides its body without doing any lookup.
		if (StringUtils.isEmpty(this.mark)) {
			return 0;
		}
		try {
			JdoneSysOperation oper = OperationManager.getInstance().getOperation(this.mark,
					sessionUser.getCurrentOrgSysCode(), sessionUser.getRoleCode(), sessionUser.getIsSuperAdmin());

			// The body is shown only when a non-null operation comes back.
			if (oper != null)
				return 1;
			return 0;
		} catch (Exception e) {
			// If the lookup fails, the stack trace is printed and control falls through to the
			// final return, so the body is hidden.
			e.printStackTrace();
		}
		return 0;
	}
}
