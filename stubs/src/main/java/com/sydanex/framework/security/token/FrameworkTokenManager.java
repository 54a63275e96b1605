// Stand-in for the maker's com.sydanex.framework.security.token.FrameworkTokenManager (not available); written from this project's callers.
package com.sydanex.framework.security.token;

/** Issues, checks and refreshes tokens of type T; FrameworkTokenManagerFactory keys managers by T. */
public interface FrameworkTokenManager<T> {

	T grantToken(Object principal);

	T checkToken(Object accessToken);

	T refreshToken(Object principalOrRefreshToken);

	/** The object a checked token authorises (e.g. an OauthSession). */
	Object buildAuthorizeObject(T token);
}
