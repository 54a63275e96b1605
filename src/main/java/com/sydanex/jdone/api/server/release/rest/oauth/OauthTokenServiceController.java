/*
 * Builds a third-party OAuth token principal from client credentials in the request and hands it
 * to the injected OauthTokenService, either to grant a new token or to refresh one. Both handlers
 * carry ApiAccessNotValidate. They require client_id and client_secret, so Spring rejects requests
 * lacking those parameters before the method body runs.
 */
package com.sydanex.jdone.api.server.release.rest.oauth;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.annotation.ApiAccessNotValidate;
import com.sydanex.framework.api.rest.RestApiBaseController;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.security.oauth.token.ThirdPartyOauthTokenPrincipal;
import com.sydanex.jdone.api.def.oauth.service.OauthTokenService;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/rest/jdone/oauth/OauthTokenService")
public class OauthTokenServiceController extends RestApiBaseController<OauthTokenService> {

	/**
	 * 授权接口，未指定 type 时按 application 类型授权
	 */
	@ApiAccessNotValidate
	@RequestMapping(value = "/grantToken")
	public ApiReturnResult<Map<String, Object>> grantToken(@RequestParam(value = "client_id") String client_id,
			@RequestParam(value = "client_secret") String client_secret,
			@RequestParam(value = "scope", required = false) String scope,
			@RequestParam(value = "type", required = false) String type,
			@RequestParam(value = "uid", required = false) String uid) {
		ThirdPartyOauthTokenPrincipal principal = new ThirdPartyOauthTokenPrincipal();
		principal.setClientId(client_id);
		principal.setClientSecret(client_secret);
		principal.setScope(scope);
		// Example: type user gives oauth-token-user. When type is missing or empty, the next line
		// replaces the value with oauth-token-application, so the prefix here may be overwritten.
		principal.setType("oauth-token-" + type);
		if (StringUtils.isEmpty(type))
			principal.setType("oauth-token-application");
		// uid is optional and is passed on as given, which may be null.
		principal.addAdditionalProp("uid", uid);
		return this.service.grantToken(principal);
	}

	/**
	 * 刷新令牌
	 */
	@ApiAccessNotValidate
	@RequestMapping(value = "/refreshToken")
	public ApiReturnResult<Map<String, Object>> refreshToken(@RequestParam(value = "client_id") String client_id,
			@RequestParam(value = "client_secret") String client_secret,
			@RequestParam(value = "refresh_token") String refresh_token) {
		ThirdPartyOauthTokenPrincipal principal = new ThirdPartyOauthTokenPrincipal();
		principal.setClientId(client_id);
		principal.setClientSecret(client_secret);
		// A refresh sets no scope or type; the refresh token travels as an additional property
		// beside the client credentials.
		principal.addAdditionalProp("refresh_token", refresh_token);
		return this.service.refreshToken(principal);
	}

}
