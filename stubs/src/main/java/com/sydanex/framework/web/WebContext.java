// Stand-in for the maker's com.sydanex.framework.web.WebContext (not available); written from this project's callers.
package com.sydanex.framework.web;

import com.sydanex.framework.security.oauth.OauthSession;
import com.sydanex.framework.web.obj.SessionUser;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jasig.cas.client.util.AbstractCasFilter;
import org.jasig.cas.client.validation.Assertion;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Static access to the current request (Spring's RequestContextHolder) and its session. Outside a request
 * every getter answers null. The paths are set by SystemStartServlet at start.
 */
public class WebContext {

	/** Context path of the web application, e.g. "/jdone". */
	public static String REQUEST_ROOT_PATH = "";

	/** File-system root of the deployed web application. */
	public static String DEPLOY_ROOT_PATH = System.getProperty("java.io.tmpdir");

	private static final String SESSION_USER = "_const_session_user_";
	private static final String OAUTH_SESSION = "_const_oauth_session_";

	public static HttpServletRequest getRequestContext() {
		RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
		return attrs instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attrs).getRequest() : null;
	}

	/**
	 * The user stored under "_const_session_user_" on the request, else on the session; else, under CAS single sign-on,
	 * the user the centre vouched for (cas-client keeps its Assertion under "_const_cas_assertion_"), built from the
	 * assertion's attributes and kept in the session; null if none.
	 */
	public static SessionUser getSessionUser() {
		Object v = lookup(SESSION_USER);
		if (v == null && lookup(AbstractCasFilter.CONST_CAS_ASSERTION) instanceof Assertion) {
			SessionUser user = new SessionUser();
			user.addAttributes(((Assertion) lookup(AbstractCasFilter.CONST_CAS_ASSERTION)).getPrincipal().getAttributes());
			HttpSession session = getRequestContext().getSession(false);
			if (session != null) {
				session.setAttribute(SESSION_USER, user);
			}
			v = user;
		}
		return v instanceof SessionUser ? (SessionUser) v : null;
	}

	/** The OAuth session stored under "_const_oauth_session_" on the request, else on the session. */
	public static OauthSession getOauthSession() {
		Object v = lookup(OAUTH_SESSION);
		return v instanceof OauthSession ? (OauthSession) v : null;
	}

	/** The client's address, honouring the usual proxy headers. */
	public static String getClientIp() {
		HttpServletRequest request = getRequestContext();
		if (request == null) {
			return null;
		}
		for (String h : new String[] { "X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP", "WL-Proxy-Client-IP" }) {
			String ip = request.getHeader(h);
			if (ip != null && !ip.trim().isEmpty() && !"unknown".equalsIgnoreCase(ip.trim())) {
				return ip.split(",")[0].trim();
			}
		}
		return request.getRemoteAddr();
	}

	/** Request parameters: a single value as a String, several as a String[]. */
	public static Map<String, Object> getRequestParameterMap() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		HttpServletRequest request = getRequestContext();
		if (request == null) {
			return result;
		}
		for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet()) {
			String[] v = e.getValue();
			result.put(e.getKey(), v != null && v.length == 1 ? v[0] : v);
		}
		return result;
	}

	private static Object lookup(String name) {
		HttpServletRequest request = getRequestContext();
		if (request == null) {
			return null;
		}
		Object v = request.getAttribute(name);
		if (v == null) {
			HttpSession session = request.getSession(false);
			if (session != null) {
				try {
					v = session.getAttribute(name);
				} catch (IllegalStateException invalidated) {
					v = null;
				}
			}
		}
		return v;
	}
}
