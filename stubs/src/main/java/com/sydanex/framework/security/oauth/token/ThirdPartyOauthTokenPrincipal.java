// Stand-in for the maker's com.sydanex.framework.security.oauth.token.ThirdPartyOauthTokenPrincipal (not available); written from this project's callers.
package com.sydanex.framework.security.oauth.token;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a client presents to get or refresh an OAuth token: client credentials, scope and additional info. The token
 * type is part of the additional info (key "type"), which ThirdPartyOauthTokenManager sends as JSON to the server.
 */
public class ThirdPartyOauthTokenPrincipal implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clientId;
	private String clientSecret;
	private String scope;
	private final Map<String, Object> additionalInfo = new LinkedHashMap<String, Object>();

	public ThirdPartyOauthTokenPrincipal() {
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setType(String type) {
		additionalInfo.put("type", type);
	}

	public void addAdditionalProp(String key, String value) {
		if (key != null) {
			additionalInfo.put(key, value);
		}
	}

	public Map<String, Object> getAdditionalInfo() {
		return additionalInfo;
	}
}
