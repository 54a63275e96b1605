/*
 * Replaces the OAuth session stored on the current request and on its HTTP session. Both slots are
 * cleared first, so passing null simply removes it.
 */
package com.sydanex.jdone.common.security.oauth;

import com.sydanex.framework.security.oauth.OauthSession;
import com.sydanex.framework.web.WebContext;

import javax.servlet.http.HttpServletRequest;

public abstract class OauthSessionOperateUtil {

	public static void resetOauthSession(OauthSession oauthSession) {
		HttpServletRequest request = WebContext.getRequestContext();
		// Outside a request there is nothing to update.
		if (request == null) {
			return;
		}
		request.removeAttribute("_const_oauth_session_");
		request.getSession().removeAttribute("_const_oauth_session_");

		if (oauthSession != null) {
			request.setAttribute("_const_oauth_session_", oauthSession);
			request.getSession().setAttribute("_const_oauth_session_", oauthSession);
		}
	}

}
