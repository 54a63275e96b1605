// Stand-in for the OAuth2 authorisation server at oauth.server.uri.prefix (an outside sign-in service that can't be had).
// It runs on this machine, inside this web application under /oauthserver/* (web.xml), and answers what
// ThirdPartyOauthTokenManager asks: /oauth/token (grant_type client_credentials or refresh_token, client_id, client_secret,
// scope, __additionalInfo), /oauth/check_token (token) and /token/logout (t). Like the real server it keeps no clients
// of its own: it reads this program's client records (jdone_oauth_client through JdoneOauthClientService: not deleted,
// secret, authorized grant types, token validities, additional information, and the scope and authorities that
// updateClientResScopeAuth computes from the client's grants in jdone_oauth_resource_assign). Tokens are JWTs signed
// with HMAC-SHA256 (key: oauth.server.jwt.secret, else a random key per process); logged-out tokens are kept in memory.
package standin.oauth;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthClient;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthClientService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Dispatches each request by path to token issuing, token checking or logout and writes the result
 * as JSON; an OauthError thrown on the way becomes an error and error_description body at that
 * error's status, and an unknown path gets a plain 404.
 */
public class OauthServerServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final ObjectMapper JSON = new ObjectMapper();
	private static final String HEADER = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
	private static final String APPLICATION = "oauth-token-application";

	private final Map<String, Long> revoked = new ConcurrentHashMap<String, Long>();
	private byte[] key;

	@Override
	public void init() {
		String configured = PropertiesManager.getProp("oauth.server.jwt.secret", "");
		if (configured == null || configured.isEmpty()) {
			key = new byte[32];
			new SecureRandom().nextBytes(key);
		} else {
			key = configured.getBytes(StandardCharsets.UTF_8);
		}
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String path = req.getPathInfo() == null ? "" : req.getPathInfo();
		Object answer;
		try {
			if ("/oauth/token".equals(path)) {
				answer = token(req);
			} else if ("/oauth/check_token".equals(path)) {
				answer = check(req.getParameter("token"));
			} else if ("/token/logout".equals(path)) {
				answer = logout(req.getParameter("t"));
			} else {
				resp.sendError(404);
				return;
			}
		} catch (OauthError e) {
			resp.setStatus(e.status);
			answer = map("error", e.code, "error_description", e.getMessage());
		}
		resp.setContentType("application/json;charset=UTF-8");
		resp.getOutputStream().write(JSON.writeValueAsBytes(answer));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> token(HttpServletRequest req) {
		JdoneOauthClient client = client(req.getParameter("client_id"), req.getParameter("client_secret"));
		String grantType = req.getParameter("grant_type");
		if (!"client_credentials".equals(grantType) && !"refresh_token".equals(grantType)) {
			throw new OauthError(400, "unsupported_grant_type", "Unsupported grant type: " + grantType);
		}
		if (!list(client.getAuthorizedGrantTypes()).contains(grantType)) {
			throw new OauthError(400, "unauthorized_client", "Unauthorized grant type: " + grantType);
		}
		List<String> granted = list(client.getScope());
		List<String> scope;
		Map<String, Object> info;
		if ("refresh_token".equals(grantType)) {
			Map<String, Object> claims = verify(req.getParameter("refresh_token"), "refresh");
			if (claims == null || !client.getClientId().equals(claims.get("client_id"))) {
				throw new OauthError(400, "invalid_grant", "Invalid refresh token");
			}
			scope = new ArrayList<String>((List<String>) claims.get("scope"));
			scope.retainAll(granted);
			info = (Map<String, Object>) claims.get("info");
		} else {
			scope = list(req.getParameter("scope"));
			if (!granted.containsAll(scope)) {
				throw new OauthError(400, "invalid_scope", "Invalid scope: " + req.getParameter("scope"));
			}
			scope = scope.isEmpty() ? granted : scope;
			info = readMap(req.getParameter("__additionalInfo"));
			checkUserToken(client, info);
		}
		if (scope.isEmpty()) {
			throw new OauthError(400, "invalid_scope", "Empty scope: the client has no granted resources");
		}
		long now = System.currentTimeMillis() / 1000L;
		long access = seconds(client.getAccessTokenValidity(), 7200);
		Map<String, Object> answer = new LinkedHashMap<String, Object>(info);
		answer.put("access_token", sign(claims("access", client, scope, info, now + access)));
		answer.put("token_type", "bearer");
		answer.put("expires_in", access);
		answer.put("scope", String.join(" ", scope));
		if (list(client.getAuthorizedGrantTypes()).contains("refresh_token")) {
			answer.put("refresh_token", sign(claims("refresh", client, scope, info, now + seconds(client.getRefreshTokenValidity(), 86400))));
		}
		return answer;
	}

	/** A user token acts for a user of this program: only for a client whose additional information names its type. */
	private void checkUserToken(JdoneOauthClient client, Map<String, Object> info) {
		String type = info.get("type") == null ? APPLICATION : String.valueOf(info.get("type"));
		if (APPLICATION.equals(type)) {
			return;
		}
		Object allowed = readMap(client.getAdditionalInformation()).get("userTokenType");
		List<String> types = list(allowed == null ? "" : String.valueOf(allowed).replaceAll("[\\[\\]\"]", ""));
		if (!types.contains(type) && !types.contains(type.replaceFirst("^oauth-token-", ""))) {
			throw new OauthError(400, "unauthorized_client", "Client may not request tokens of type " + type);
		}
		if (info.get("uid") == null || String.valueOf(info.get("uid")).trim().isEmpty()) {
			throw new OauthError(400, "invalid_request", "A user token needs uid");
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> check(String token) {
		Map<String, Object> claims = verify(token, "access");
		if (claims == null) {
			throw new OauthError(400, "invalid_token", "Token was not recognised, has expired or was logged out");
		}
		JdoneOauthClient client = service().findByClientId((String) claims.get("client_id"));
		if (client == null) {
			throw new OauthError(400, "invalid_token", "The token's client no longer exists");
		}
		List<String> scope = (List<String>) claims.get("scope");
		List<String> authorities = new ArrayList<String>();
		for (String authority : list(client.getAuthorities())) {
			if (scope.contains(authority.substring(0, Math.max(0, authority.indexOf(':'))))) {
				authorities.add(authority);
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>((Map<String, Object>) claims.get("info"));
		answer.putAll(map("active", true, "access_token", token, "client_id", client.getClientId(), "scope", scope,
				"authorities", authorities, "aud", list(client.getResourceIds()), "exp", claims.get("exp"), "jti", claims.get("jti")));
		answer.put("clientAdditionalInfo", readMap(client.getAdditionalInformation()));
		return answer;
	}

	private Map<String, Object> logout(String token) {
		Map<String, Object> claims = verify(token, "access");
		if (claims == null) {
			claims = verify(token, "refresh");
		}
		if (claims == null) {
			return map("isSuccess", false, "message", "Token was not recognised");
		}
		long now = System.currentTimeMillis() / 1000L;
		revoked.values().removeIf(exp -> exp < now);
		revoked.put((String) claims.get("jti"), ((Number) claims.get("exp")).longValue());
		return map("isSuccess", true, "message", "Token logged out");
	}

	private JdoneOauthClient client(String clientId, String secret) {
		JdoneOauthClient client = clientId == null || clientId.isEmpty() ? null : service().findByClientId(clientId);
		byte[] given = (secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8);
		byte[] stored = (client == null || client.getClientSecret() == null ? "" : client.getClientSecret()).getBytes(StandardCharsets.UTF_8);
		if (client == null || stored.length == 0 || !MessageDigest.isEqual(given, stored)) {
			throw new OauthError(401, "invalid_client", "Bad client credentials");
		}
		return client;
	}

	private static JdoneOauthClientService service() {
		return ServiceContext.getServiceByClass(JdoneOauthClientService.class);
	}

	private static Map<String, Object> claims(String typ, JdoneOauthClient client, List<String> scope, Map<String, Object> info, long exp) {
		return map("typ", typ, "client_id", client.getClientId(), "scope", scope, "info", info,
				"iat", System.currentTimeMillis() / 1000L, "exp", exp, "jti", UUID.randomUUID().toString().replace("-", ""));
	}

	private String sign(Map<String, Object> claims) {
		try {
			String body = HEADER + "." + b64(JSON.writeValueAsBytes(claims));
			return body + "." + b64(hmac(body));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The claims of a well-signed, unexpired, not logged-out token of type typ; else null. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> verify(String token, String typ) {
		String[] parts = token == null ? new String[0] : token.trim().split("\\.");
		if (parts.length != 3 || !HEADER.equals(parts[0])) {
			return null;
		}
		try {
			if (!MessageDigest.isEqual(hmac(parts[0] + "." + parts[1]), Base64.getUrlDecoder().decode(parts[2]))) {
				return null;
			}
			Map<String, Object> claims = JSON.readValue(Base64.getUrlDecoder().decode(parts[1]), Map.class);
			Object exp = claims.get("exp");
			boolean live = exp instanceof Number && ((Number) exp).longValue() > System.currentTimeMillis() / 1000L;
			return live && typ.equals(claims.get("typ")) && !revoked.containsKey(claims.get("jti")) ? claims : null;
		} catch (Exception e) {
			return null;
		}
	}

	private byte[] hmac(String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String b64(byte[] bytes) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> readMap(String json) {
		try {
			Object value = json == null || json.trim().isEmpty() ? null : JSON.readValue(json, Object.class);
			return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
		} catch (IOException e) {
			throw new OauthError(400, "invalid_request", "Not a JSON object: " + json);
		}
	}

	private static List<String> list(String value) {
		List<String> result = new ArrayList<String>();
		for (String s : (value == null ? "" : value).split("[\\s,]+")) {
			if (!s.isEmpty() && !result.contains(s)) {
				result.add(s);
			}
		}
		return result;
	}

	private static long seconds(Integer configured, long defaultValue) {
		return configured == null || configured <= 0 ? defaultValue : configured;
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private static class OauthError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		private final int status;
		private final String code;

		OauthError(int status, String code, String description) {
			super(description);
			this.status = status;
			this.code = code;
		}
	}
}
