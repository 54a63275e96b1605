// Stand-in for the maker's com.sydanex.framework.security.token.login.DefaultUserLoginJwtTokenManager (not available); written from this project's callers.
package com.sydanex.framework.security.token.login;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.security.token.AbstractFrameworkTokenManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Login tokens as compact JWTs (HS256): base64url(header).base64url(payload).base64url(HMAC-SHA256).
 * The payload holds the principal (sub=tuid, turid, suid, surid), typ (access|refresh), iat, exp and jti; a pair shares
 * iat and jti, so checking an access token yields the refresh token issued with it.
 * Settings: token.jwt.secret (empty: a random key per process, so tokens end with the process),
 * token.jwt.access.seconds (7200), token.jwt.refresh.seconds (604800).
 */
public class DefaultUserLoginJwtTokenManager extends AbstractFrameworkTokenManager<UserLoginToken> {

	private static final Logger LOG = LoggerFactory.getLogger(DefaultUserLoginJwtTokenManager.class);
	private static final ObjectMapper JSON = new ObjectMapper();
	private static final String HEADER = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
	private static final byte[] RANDOM_SECRET = new byte[32];
	static {
		new SecureRandom().nextBytes(RANDOM_SECRET);
	}

	private final byte[] secret;
	private final long accessSeconds;
	private final long refreshSeconds;

	public DefaultUserLoginJwtTokenManager() {
		String configured = PropertiesManager.getProp("token.jwt.secret", "");
		secret = configured == null || configured.isEmpty() ? RANDOM_SECRET : configured.getBytes(StandardCharsets.UTF_8);
		accessSeconds = seconds("token.jwt.access.seconds", 7200L);
		refreshSeconds = seconds("token.jwt.refresh.seconds", 604800L);
	}

	@Override
	public UserLoginToken grantToken(Object principal) {
		if (!(principal instanceof UserLoginPrincipal) || isEmpty(((UserLoginPrincipal) principal).getTuid())) {
			return null;
		}
		UserLoginPrincipal p = (UserLoginPrincipal) principal;
		long now = System.currentTimeMillis() / 1000L;
		String jti = UUID.randomUUID().toString().replace("-", "");
		String access = sign(claims(p, "access", now, now + accessSeconds, jti));
		return new UserLoginToken(access, sign(claims(p, "refresh", now, now + refreshSeconds, jti)),
				Long.valueOf((now + accessSeconds) * 1000L), copy(p));
	}

	/** The token (with its refresh token) when accessToken is a well-signed, unexpired access JWT of this manager; otherwise null. */
	@Override
	public UserLoginToken checkToken(Object accessToken) {
		Map<String, Object> claims = verify(accessToken, "access");
		if (claims == null) {
			return null;
		}
		long exp = ((Number) claims.get("exp")).longValue();
		long iat = ((Number) claims.get("iat")).longValue();
		UserLoginPrincipal p = principalOf(claims);
		String refresh = sign(claims(p, "refresh", iat, iat + refreshSeconds, (String) claims.get("jti")));
		return new UserLoginToken((String) accessToken, refresh, Long.valueOf(exp * 1000L), p);
	}

	/** A new token pair for the principal of a valid refresh JWT; otherwise null. */
	@Override
	public UserLoginToken refreshToken(Object refreshToken) {
		Map<String, Object> claims = verify(refreshToken, "refresh");
		return claims == null ? null : grantToken(principalOf(claims));
	}

	@Override
	public Object buildAuthorizeObject(UserLoginToken token) {
		return token == null ? null : token.getAdditionalInfo();
	}

	private Map<String, Object> claims(UserLoginPrincipal p, String typ, long iat, long exp, String jti) {
		Map<String, Object> claims = new LinkedHashMap<String, Object>();
		claims.put("sub", p.getTuid());
		claims.put("turid", p.getTurid());
		claims.put("suid", p.getSuid());
		claims.put("surid", p.getSurid());
		claims.put("typ", typ);
		claims.put("iat", iat);
		claims.put("exp", exp);
		claims.put("jti", jti);
		return claims;
	}

	private String sign(Map<String, Object> claims) {
		try {
			String body = HEADER + "." + base64Url(JSON.writeValueAsBytes(claims));
			return body + "." + base64Url(hmac(body));
		} catch (Exception e) {
			throw new IllegalStateException("cannot sign login token", e);
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> verify(Object token, String typ) {
		if (!(token instanceof String)) {
			return null;
		}
		String[] parts = ((String) token).trim().split("\\.");
		if (parts.length != 3 || !HEADER.equals(parts[0])) {
			return null;
		}
		try {
			byte[] expected = hmac(parts[0] + "." + parts[1]);
			if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) {
				return null;
			}
			Map<String, Object> claims = JSON.readValue(Base64.getUrlDecoder().decode(parts[1]), Map.class);
			Object exp = claims.get("exp");
			if (!typ.equals(claims.get("typ")) || !(exp instanceof Number)
					|| ((Number) exp).longValue() <= System.currentTimeMillis() / 1000L) {
				return null;
			}
			return claims;
		} catch (Exception e) {
			LOG.debug("login token rejected: {}", e.getMessage());
			return null;
		}
	}

	private static UserLoginPrincipal principalOf(Map<String, Object> claims) {
		UserLoginPrincipal p = new UserLoginPrincipal();
		p.setTuid((String) claims.get("sub"));
		p.setTurid((String) claims.get("turid"));
		p.setSuid((String) claims.get("suid"));
		p.setSurid((String) claims.get("surid"));
		return p;
	}

	private static UserLoginPrincipal copy(UserLoginPrincipal src) {
		UserLoginPrincipal p = new UserLoginPrincipal();
		p.setTuid(src.getTuid());
		p.setTurid(src.getTurid());
		p.setSuid(src.getSuid());
		p.setSurid(src.getSurid());
		return p;
	}

	private byte[] hmac(String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(secret, "HmacSHA256"));
		return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
	}

	private static String base64Url(byte[] bytes) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	private static long seconds(String key, long defaultValue) {
		try {
			return Long.parseLong(PropertiesManager.getProp(key, String.valueOf(defaultValue)).trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
