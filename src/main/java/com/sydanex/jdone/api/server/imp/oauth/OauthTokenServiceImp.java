/*
 * Issues and renews third-party OAuth tokens by calling the framework token manager registered for
 * ThirdPartyOauthToken. Each returned token is flattened into a map under access_token,
 * refresh_token, expires and type. Both methods follow the same shape: build a result with no
 * data, call the manager, fill the map, and turn any exception into a failed result carrying its
 * message rather than letting it propagate.
 */
package com.sydanex.jdone.api.server.imp.oauth;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.security.oauth.token.ThirdPartyOauthToken;
import com.sydanex.framework.security.oauth.token.ThirdPartyOauthTokenPrincipal;
import com.sydanex.framework.security.token.FrameworkTokenManager;
import com.sydanex.framework.security.token.FrameworkTokenManagerFactory;
import com.sydanex.jdone.api.def.oauth.service.OauthTokenService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class OauthTokenServiceImp implements OauthTokenService{

    @Override
    public ApiReturnResult<Map<String,Object>> grantToken(ThirdPartyOauthTokenPrincipal principal) {
        // Data stays null unless both the manager call and the map building finish, so a failed
        // result carries no token fields.
        ApiReturnResult<Map<String,Object>> result = ApiReturnResult.newResultWithData(null);
        try {
            FrameworkTokenManager<ThirdPartyOauthToken> manager = FrameworkTokenManagerFactory.getTokenManager(ThirdPartyOauthToken.class );
            ThirdPartyOauthToken token = manager.grantToken(principal);

            Map<String,Object> resultData = new HashMap<String,Object>(0);
            resultData.put("access_token", token.getAccessToken());
            resultData.put("refresh_token", token.getRefreshToken());
            resultData.put("expires", token.getExpires());
            // type is read from the token's additional info under the key type, not from a
            // dedicated getter on the token.
            resultData.put("type", token.getAdditionalInfo("type"));

            result.setData(resultData);

        }catch (Exception e){
            result.setIsSuccess(false);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    @Override
    public ApiReturnResult<Map<String, Object>> refreshToken(ThirdPartyOauthTokenPrincipal principal) {
        ApiReturnResult<Map<String,Object>> result = ApiReturnResult.newResultWithData(null);
        try {
            FrameworkTokenManager<ThirdPartyOauthToken> manager = FrameworkTokenManagerFactory.getTokenManager(ThirdPartyOauthToken.class );
            // Same flow as grantToken, except the manager is asked to refresh the token described
            // by the principal instead of granting a new one.
            ThirdPartyOauthToken token = manager.refreshToken(principal);

            Map<String,Object> resultData = new HashMap<String,Object>(0);
            resultData.put("access_token", token.getAccessToken());
            resultData.put("refresh_token", token.getRefreshToken());
            resultData.put("expires", token.getExpires());
            resultData.put("type", token.getAdditionalInfo("type"));

            result.setData(resultData);

        }catch (Exception e){
            result.setIsSuccess(false);
            result.setMessage(e.getMessage());
        }
        return result;
    }

}
