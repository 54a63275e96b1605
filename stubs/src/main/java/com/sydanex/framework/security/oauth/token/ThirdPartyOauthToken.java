// Stand-in for the maker's com.sydanex.framework.security.oauth.token.ThirdPartyOauthToken (not available); written from this project's callers.
package com.sydanex.framework.security.oauth.token;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.AntPathMatcher;
import org.springframework.util.PatternMatchUtils;

/**
 * An OAuth2 token read from the JSON body of the server's /oauth/token or /oauth/check_token answer
 * (access_token, refresh_token, expires_in/exp, error, error_description, authorities, additional keys).
 * Client resources sit in "authorities" as "resMark:hex(UTF-8 JSON of the resource)" (StringUtils.encode216).
 */
public class ThirdPartyOauthToken implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final ObjectMapper JSON = new ObjectMapper();

	private final LinkedHashMap<String, Object> sourceMap = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public ThirdPartyOauthToken(String responseBody) {
		try {
			Object parsed = JSON.readValue(responseBody == null ? "" : responseBody, Object.class);
			if (parsed instanceof Map) {
				sourceMap.putAll((Map<String, Object>) parsed);
				return;
			}
		} catch (Exception e) {
			// answered below
		}
		sourceMap.put("error", "invalid_response");
		sourceMap.put("error_description", "not a JSON object: " + responseBody);
	}

	public Map<String, Object> getSourceMap() {
		return sourceMap;
	}

	public String getAccessToken() {
		return string(first("access_token", "accessToken"));
	}

	public String getRefreshToken() {
		return string(first("refresh_token", "refreshToken"));
	}

	/** expires (as the server gives it), else expires_in (seconds to go), else exp (epoch seconds) */
	public Object getExpires() {
		return first("expires", "expires_in", "exp");
	}

	/** A key the server added to the token (top level, or inside an "additionalInfo" object). */
	public Object getAdditionalInfo(String key) {
		return sourceMap.containsKey(key) ? sourceMap.get(key) : nested("additionalInfo", key);
	}

	/** A key of the client's additional information ("clientAdditionalInfo" object, else top level). */
	public Object getClientAdditionalInfo(String key) {
		Object value = nested("clientAdditionalInfo", key);
		return value != null ? value : sourceMap.get(key);
	}

	/** The client resource whose uri pattern matches uri, read as clz; null when the client has none. */
	@SuppressWarnings("unchecked")
	public <R> R getClientOauthResource(String uri, Class<R> clz) {
		Object authorities = sourceMap.get("authorities");
		if (uri == null || !(authorities instanceof Collection)) {
			return null;
		}
		AntPathMatcher matcher = new AntPathMatcher();
		for (Object authority : (Collection<Object>) authorities) {
			Map<String, Object> resource = decodeResource(authority);
			Object pattern = resource == null ? null : resource.get("uri");
			if (pattern instanceof String && (PatternMatchUtils.simpleMatch((String) pattern, uri) || matcher.match((String) pattern, uri))) {
				return JSON.convertValue(resource, clz);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> decodeResource(Object authority) {
		if (authority instanceof Map) {
			Object name = ((Map<String, Object>) authority).get("authority");
			authority = name != null ? name : authority;
		}
		if (!(authority instanceof String) || ((String) authority).indexOf(':') < 0) {
			return null;
		}
		String encoded = ((String) authority).substring(((String) authority).indexOf(':') + 1).trim();
		try {
			String json = encoded.startsWith("{") ? encoded : fromHex(encoded);
			return JSON.readValue(json, Map.class);
		} catch (Exception e) {
			return null;
		}
	}

	private static String fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}

	@SuppressWarnings("unchecked")
	private Object nested(String mapKey, String key) {
		Object map = sourceMap.get(mapKey);
		return map instanceof Map ? ((Map<String, Object>) map).get(key) : null;
	}

	private Object first(String... keys) {
		for (String key : keys) {
			if (sourceMap.get(key) != null) {
				return sourceMap.get(key);
			}
		}
		return null;
	}

	private static String string(Object value) {
		return value == null ? null : String.valueOf(value);
	}
}
