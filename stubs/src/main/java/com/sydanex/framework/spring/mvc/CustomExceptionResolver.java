// Stand-in for the maker's com.sydanex.framework.spring.mvc.CustomExceptionResolver (not available); written from this project's callers.
package com.sydanex.framework.spring.mvc;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

/** Spring's SimpleMappingExceptionResolver plus the AJAX test the project's resolver uses. */
public class CustomExceptionResolver extends SimpleMappingExceptionResolver {

	/** True for XMLHttpRequest calls and for requests that accept only JSON. */
	protected boolean isAjaxRequest(HttpServletRequest request) {
		if ("XMLHttpRequest".equals(request.getHeader("X-Requested-With"))) {
			return true;
		}
		String accept = request.getHeader("Accept");
		return accept != null && accept.contains("application/json") && !accept.contains("text/html");
	}
}
