/*
 * Contract for granting a token to a third-party OAuth principal and for refreshing it, each
 * answering with an ApiReturnResult that wraps a string-keyed map.
 */
package com.sydanex.jdone.api.def.oauth.service;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.IApiBaseService;
import com.sydanex.framework.security.oauth.token.ThirdPartyOauthTokenPrincipal;

import java.util.Map;

public interface OauthTokenService extends IApiBaseService {
	
	public ApiReturnResult<Map<String,Object>> grantToken(ThirdPartyOauthTokenPrincipal thirdPartyOauthTokenPrincipal);
	
	public ApiReturnResult<Map<String,Object>> refreshToken(ThirdPartyOauthTokenPrincipal thirdPartyOauthTokenPrincipal);

}
