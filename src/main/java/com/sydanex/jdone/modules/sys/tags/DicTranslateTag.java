/*
 * Prints the text that DicUtil.translate returns for code in the dictionary named dicName. Any
 * exception is printed to the error stream, and the rest of the page still renders.
 */
package com.sydanex.jdone.modules.sys.tags;

import com.sydanex.jdone.modules.sys.util.DicUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DicTranslateTag extends BodyTagSupport {
	private String dicName;
	private String code;

	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			String value = DicUtil.translate(this.dicName, this.code);
			out.print(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns EVAL_PAGE directly rather than the superclass result.
		return EVAL_PAGE;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
