// Stand-in for the maker's com.sydanex.framework.security.token.login.UserLoginToken (not available); written from this project's callers.
package com.sydanex.framework.security.token.login;

import java.io.Serializable;

/** A login token issued by DefaultUserLoginJwtTokenManager: signed access and refresh JWTs and the principal they carry. */
public class UserLoginToken implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String accessToken;
	private final String refreshToken;
	/** expiry of the access token, epoch milliseconds (Long) */
	private final Object expires;
	private final UserLoginPrincipal additionalInfo;

	UserLoginToken(String accessToken, String refreshToken, Object expires, UserLoginPrincipal additionalInfo) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.expires = expires;
		this.additionalInfo = additionalInfo;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public Object getExpires() {
		return expires;
	}

	public UserLoginPrincipal getAdditionalInfo() {
		return additionalInfo;
	}
}
