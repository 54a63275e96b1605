// Stand-in for the maker's com.sydanex.framework.spring.mvc.WebRequestInterceptor (not available); written from this project's callers.
package com.sydanex.framework.spring.mvc;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Framework request interceptor; the project uses only its list of paths that never need a signed-in
 * user (Spring PatternMatchUtils patterns against the path inside the application).
 */
public class WebRequestInterceptor implements HandlerInterceptor {

	public static String[] DEFAULT_IGNORE_PATHS = { "/login", "/loginCheck", "/loginpki", "/loginpkiCheck",
			"/static/*", "/resources/*", "/favicon.ico", "/error*", "*.js", "*.css", "*.map", "*.png", "*.jpg",
			"*.jpeg", "*.gif", "*.ico", "*.svg", "*.bmp", "*.woff", "*.woff2", "*.ttf", "*.eot", "*.otf" };
}
