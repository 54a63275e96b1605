// Stand-in for the maker's com.sydanex.framework.security.oauth.resource.AbstractClientOauthResource (not available); written from this project's callers.
package com.sydanex.framework.security.oauth.resource;

import java.io.Serializable;

/**
 * A resource an OAuth client may reach (id = resource mark, type, uri pattern, scope) plus project-defined additional
 * info. Serialised to JSON into the client's authorities and read back by ThirdPartyOauthToken.getClientOauthResource.
 */
public abstract class AbstractClientOauthResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String uri;
	private Object scope;

	public AbstractClientOauthResource() {
	}

	public abstract Object getAdditionalInfo();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Object getScope() {
		return scope;
	}

	public void setScope(Object scope) {
		this.scope = scope;
	}
}
