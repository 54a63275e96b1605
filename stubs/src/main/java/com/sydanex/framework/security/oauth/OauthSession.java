// Stand-in for the maker's com.sydanex.framework.security.oauth.OauthSession (not available); written from this project's callers.
package com.sydanex.framework.security.oauth;

import com.sydanex.framework.web.obj.SessionUser;

import java.io.Serializable;

/**
 * Session state of an OAuth access: the token (a ThirdPartyOauthToken, callers cast) and, for user tokens,
 * the bound SessionUser. Kept under the request/session attribute "_const_oauth_session_".
 */
public class OauthSession implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object token;
	private SessionUser sessionUser;

	public Object getToken() {
		return token;
	}

	public void setToken(Object token) {
		this.token = token;
	}

	public SessionUser getSessionUser() {
		return sessionUser;
	}

	public void setSessionUser(SessionUser sessionUser) {
		this.sessionUser = sessionUser;
	}
}
