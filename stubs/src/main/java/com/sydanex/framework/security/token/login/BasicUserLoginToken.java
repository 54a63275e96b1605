// Stand-in for the maker's com.sydanex.framework.security.token.login.BasicUserLoginToken (not available); written from this project's callers.
package com.sydanex.framework.security.token.login;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.io.Serializable;

/** The login token as handed to API clients (serialised by Jackson inside ApiReturnResult). */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class BasicUserLoginToken implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accessToken;
	private String refreshToken;
	private Object expires;

	public BasicUserLoginToken() {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setExpires(Object expires) {
		this.expires = expires;
	}
}
