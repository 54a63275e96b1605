// Stand-in for the maker's com.sydanex.framework.security.token.AbstractFrameworkTokenManager (not available); written from this project's callers.
package com.sydanex.framework.security.token;

/** Base of the token managers; the type argument T is the token class the factory files the manager under. */
public abstract class AbstractFrameworkTokenManager<T> implements FrameworkTokenManager<T> {

	public AbstractFrameworkTokenManager() {
	}

	@Override
	public abstract T grantToken(Object principal);

	@Override
	public abstract T checkToken(Object accessToken);

	@Override
	public abstract T refreshToken(Object principal);

	@Override
	public abstract Object buildAuthorizeObject(T token);
}
