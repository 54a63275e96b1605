/*
 * JSP tag that prints one attribute of the session user, picked by `out`, into the page at the end
 * tag; the attribute defaults to "name".
 */
package com.sydanex.jdone.modules.sys.tags;

import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 
 * @explain  		系统操作员名称标签定义
 */

public class UserTag extends BodyTagSupport {
  private static final long serialVersionUID = 1L;
  private String out = "name";

  /**
   * Brings back the "name" default when a page sets out to null or empty, so the attribute lookup
   * always has a key.
   */
  public String getOut() {
    if (StringUtils.isEmpty(this.out)) {
      this.out = "name";
    }
    return this.out;
  }

  public void setOut(String out) {
    this.out = out;
  }

  public int doEndTag() throws JspException, ProgramException {
    SessionUser sessionUser = WebContext.getSessionUser();
    // Without a session user there is nothing to print, so it throws a ProgramException instead of
    // writing.
    if (sessionUser == null) {
      throw new ProgramException("会话已丢失请重新登陆!");
    }
    try {
      JspWriter out = this.pageContext.getOut();
      Object value = sessionUser.getAttribute(getOut());
      // A missing attribute prints as an empty string rather than "null".
      if (value == null) {
        value = "";
      }
      out.print(value);
    } catch (Exception e) {
      // Any write or lookup failure is rethrown wrapped in a ProgramException.
      throw new ProgramException(e);
    }
    // 6 is the Tag constant EVAL_PAGE, so the rest of the page keeps rendering.
    return 6;
  }
}
