/*
 * Authenticates a REST call by first running whichever validator is registered under "oauth", then
 * finding a user token in the X-Token header, the __user_token__ cookie or the __it parameter, in
 * that order. A failed oauth result is returned unchanged. Otherwise the token is compared with
 * the identity token of the current session user. Only when they differ, or there is no session
 * user, is the token verified through the token service and the session rebuilt from the returned
 * user data.
 */
package com.sydanex.jdone.api.server.release.rest.validator;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.validator.ApiValidatorManager;
import com.sydanex.framework.api.validator.IValidator;
import com.sydanex.framework.api.validator.RestApiValidator;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.security.oauth.OauthSession;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserLoginTokenService;
import com.sydanex.jdone.modules.sys.util.SessionOperateUtil;

import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;

/**
 * jdone平台接口访问登陆校验拦截器
 * 登陆鉴权方式：优先检查http-header是否携带鉴权令牌：X-Token,其次检查cookie是否携带鉴权令牌：__user_token__,
 * 最后检查http链接中的__it参数
 * http-header携带的优先级要高于cookie携带的优先级，
 * cookie携带的优先级要高于链接请求参数携带的优先级
 *
 */
@Component
public class RestApiAccessUserLoginValidator implements RestApiValidator{

    @Autowired
    private JdoneSysUserLoginTokenService tokenService;

    /**
     * The name "login" identifies this validator, just as the oauth step below is fetched from the
     * validator map by the key "oauth".
     */
    public String getName() {
        return "login";
    }

    @Override
    public ApiReturnResult<?> validate(HttpServletRequest httpServletRequest, HandlerMethod handlerMethod) {
        ApiReturnResult<?> oauthValidateResult = null;
        // The oauth check runs first; if nothing is mapped under "oauth" the result stays null and
        // the login check proceeds on its own.
        Map<String,? extends IValidator> validatorMap = ApiValidatorManager.getValidatorByClass(RestApiValidator.class);
        RestApiValidator validator = (RestApiValidator)validatorMap.get("oauth");
        if(validator!=null){
            oauthValidateResult = validator.validate(httpServletRequest,handlerMethod);
        }
        // A null oauth result counts as a pass; only an explicit failure stops here, so the caller
        // sees the oauth message rather than a login one.
        if(oauthValidateResult!=null && !oauthValidateResult.getIsSuccess()){
            return oauthValidateResult;
        }

        // Starts as a success with empty data; the steps below only ever switch it to failure.
        ApiReturnResult<?> result = ApiReturnResult.newResultWithData("");
        //1.从header里面查找X-Token
        String token = httpServletRequest.getHeader("X-Token");
        if(StringUtils.isEmpty(token)){
            //2.从cookie里面查找__user_token__参数
            token = getRequestCookieValue(httpServletRequest,"__user_token__");
        }
        if(StringUtils.isEmpty(token)){
            //3.从url参数中查找是否存在__it参数
            token = httpServletRequest.getParameter("__it");
        }
        // With no token anywhere the call fails, unless the oauth session already carries a user:
        // that user then replaces the web session and the oauth result is returned instead of the
        // failure.
        if(StringUtils.isEmpty(token)){
            result.setIsSuccess(false);
            result.setMessage("接口访问失败：未检测到当前访问用户的身份信息");
            OauthSession oauthSession =WebContext.getOauthSession();
            if(oauthSession!=null){
                SessionUser sessionUser = oauthSession.getSessionUser();
                if(sessionUser!=null){
                    //使用oauth会话中的用户重置session
                    SessionOperateUtil.resetSession(sessionUser);
                    result = oauthValidateResult;
                }
            }
            return result;
        }

        try {
            SessionUser sessionUser = SessionOperateUtil.getValidateSessionUser();
            // Verification is skipped when the session user already holds this exact token, so
            // repeat calls with the same token reuse the session; a different token, such as after
            // switching accounts, is verified and the session is reset.
            if(sessionUser==null || !token.equals(sessionUser.getIdentityToken())){
                // tokenVerify gets an empty first argument and the raw token, and the map it
                // returns becomes the new session user's attributes.
                Map<String,Object> userInfoMap = this.tokenService.tokenVerify("", token);
                sessionUser = new SessionUser();
                sessionUser.addAttributes(userInfoMap);
                //释放上一acount信息
                SessionOperateUtil.resetSession(sessionUser);
            }
        } catch (Exception e) {
            // A failure in lookup, verification or reset becomes a failed result carrying the
            // exception message instead of propagating.
            result.setIsSuccess(false);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 函数功能说明:获取request请求中的cookie值
     */
    private String getRequestCookieValue(HttpServletRequest request, String cookieName) {
        // Returns an empty string, not null, when the name is empty, there are no cookies, or no
        // cookie of that name has a value; the first match with a non-empty value wins, so an
        // empty duplicate earlier in the array is passed over.
        String result = "";
        if (StringUtils.isEmpty(cookieName)) {
            return result;
        }
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0) {
            for (Cookie cookie : cookies) {
                if (cookieName.equals(cookie.getName()) && StringUtils.isNotEmpty(cookie.getValue())) {
                    result = cookie.getValue();
                    break;
                }
            }
        }
        return result;
    }
}
