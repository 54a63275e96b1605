/*
 * Builds the CAS login redirect for a request. It splits the proposed URL into the login address
 * and its query string, and switches to the loginpki address in pki mode. It appends an identity
 * token taken from the __it parameter or, failing that, from the oauth session user after the
 * "oauth" validator has run. In pki mode it adds an ealt value when the client IP is allowed
 * account login. The __it and __idit pairs are removed from the encoded service URL, which for
 * ajax requests also gains __casAjaxRedirect=true, and then the response is redirected.
 */
package com.sydanex.jdone.common.interceptor.cas;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.validator.ApiValidatorManager;
import com.sydanex.framework.api.validator.IValidator;
import com.sydanex.framework.api.validator.RestApiValidator;
import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.httpclient.util.URLEncodeUtils;
import com.sydanex.framework.security.oauth.OauthSession;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.sys.util.SysUtil;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jasig.cas.client.authentication.AuthenticationRedirectStrategy;

/**
 * jdone cas-client 登陆地址定制
 *
 */
public class ClientAuthenticationRedirectStrategy implements AuthenticationRedirectStrategy {

    private static Logger logger = LoggerFactory.getLogger(ClientAuthenticationRedirectStrategy.class);

    @Override
    public void redirect(HttpServletRequest request, HttpServletResponse response, String potentialRedirectUrl)
            throws IOException {
        String casLoginUrl = "";
        String paramString = "";
        // A URL with no "?", or one that starts with it, leaves casLoginUrl empty and aborts
        // below; /cas/login?service=x splits into /cas/login and service=x.
        int paramIndex = potentialRedirectUrl.indexOf("?");
        if (paramIndex > 0) {
            casLoginUrl = potentialRedirectUrl.substring(0, potentialRedirectUrl.indexOf("?"));
            paramString = potentialRedirectUrl.substring(potentialRedirectUrl.indexOf("?") + 1);
        }
        if (StringUtils.isEmpty(casLoginUrl)) {
            throw new ProgramException("未设置cas登陆地址");
        }
        boolean isAjaxRequest = isAjaxRequest(request);
        // nextUrl starts as the bare login address; each later step appends with "?" or "&"
        // depending on whether a query is already present.
        String nextUrl = casLoginUrl;
        //获取登录方式，如果是pki登陆，则修改为/loginpki
        String validateModel = PropertiesManager.getProp("login.validate.type");
        //是否是pki登陆模式
        if ("pki".equals(validateModel)) {
            // replaceAll swaps every occurrence of "login", so /cas/login becomes /cas/loginpki.
            nextUrl = nextUrl.replaceAll("login", "loginpki");
        }
        //获取身份令牌__it，请求中没有则通过oauth校验获取
        String it = request.getParameter("__it");
        if (StringUtils.isEmpty(it)) {
            // oauthTokenValidate throws when the oauth validator fails, so a rejected access token
            // ends the redirect with an exception instead of a login page.
            it = oauthTokenValidate(request, response);
        }
        if (StringUtils.isNotEmpty(it)) {
            // __lt=a is added together with the token, and only when a token was found.
            nextUrl = new StringBuilder(nextUrl).append("?__lt=a&__it=").append(it).toString();
        }

        if ("pki".equals(validateModel)) {
            Boolean enableAccountLogin = this.checkEnableAccountLogin(request);
            if (enableAccountLogin) {
                String clientIp = this.getClientIp(request);
                // Before encoding, the ealt value reads "true", then the current millis, then ";"
                // and the client IP, for example true<millis>;<ip>.
                String accountLoginToken = StringUtils
                        .encode216(new StringBuilder("true").append(System.currentTimeMillis()).append(";").append(clientIp).toString());
                if (nextUrl.indexOf("?") > -1) {
                    nextUrl = new StringBuilder(nextUrl).append("&ealt=").append(accountLoginToken).toString();
                } else {
                    nextUrl = new StringBuilder(nextUrl).append("?ealt=").append(accountLoginToken).toString();
                }
            }
        }

        //从service回调地址中移除__it、__idit令牌参数
        if (StringUtils.isNotEmpty(paramString)) {
            // Both token pairs are taken out of the service URL that CAS sends the browser back
            // to; the ajax flag is applied on each pass but added only once, because its presence
            // is checked first.
            paramString = removeTokenParam(paramString, "__it",isAjaxRequest);
            paramString = removeTokenParam(paramString, "__idit",isAjaxRequest);
            if (nextUrl.indexOf("?") > -1) {
                nextUrl = new StringBuilder(nextUrl).append("&").append(paramString).toString();
            } else {
                nextUrl = new StringBuilder(nextUrl).append("?").append(paramString).toString();
            }
        }
        response.sendRedirect(nextUrl);
    }


    /**
     * 函数功能说明:oauthtoken校验
     */
    private String oauthTokenValidate(HttpServletRequest request, HttpServletResponse response) {
        // Returns the identity token of the oauth session user, or an empty string when there is
        // no session or no user; the validator is called with a null handler method.
        ApiReturnResult<?> oauthValidateResult = null;
        Map<String, ? extends IValidator> validatorMap = ApiValidatorManager.getValidatorByClass(RestApiValidator.class);
        RestApiValidator validator = (RestApiValidator) validatorMap.get("oauth");
        if (validator != null) {
            oauthValidateResult = validator.validate(request, null);
        }
        if (oauthValidateResult != null && !oauthValidateResult.getIsSuccess()) {
            logger.error("oauth认证失败:{}",oauthValidateResult.getMessage());
            throw new ProgramException(oauthValidateResult.getMessage());
        }
        String jwtToken = "";
        OauthSession oauthSession = WebContext.getOauthSession();
        if (oauthSession != null && oauthSession.getSessionUser() != null) {
            jwtToken = oauthSession.getSessionUser().getIdentityToken();
        }
        return jwtToken;
    }


    /**
     * Works only on the service parameter: it decodes it, optionally adds the ajax flag,
     * re-encodes it back into the parameter string, then deletes the encoded removeParam pair
     * together with the separator it needs.
     */
    private String removeTokenParam(String casUrlParamsStr, String removeParam,boolean isAjaxRequest) {
        if (StringUtils.isEmpty(casUrlParamsStr)) {
            return "";
        }
        if (StringUtils.isEmpty(removeParam)) {
            return casUrlParamsStr;
        }
        String result = casUrlParamsStr;
        //查找cas-sever跳回来的url
        String toUrlEncodeStr = "";
        // Only the first service= pair is used; without one the string comes back unchanged and
        // the ajax flag is not added either.
        for (String casParam : casUrlParamsStr.split("&")) {
            if (casParam.startsWith("service=")) {
                toUrlEncodeStr = casParam.replaceFirst("service=", "");
                break;
            }
        }
        if (StringUtils.isEmpty(toUrlEncodeStr)) {
            return casUrlParamsStr;
        }
        //进行解码
        String toUrlDecodeStr = URLEncodeUtils.decodeURL(toUrlEncodeStr);
        //如果是ajax请求，则追加__casAjaxRedirect=true参数
        if(isAjaxRequest){
            //判断是否已经包含__casAjaxRedirect=true参数
            if(!toUrlDecodeStr.contains("__casAjaxRedirect=true")){
                if(toUrlDecodeStr.indexOf("?")<0){
                    toUrlDecodeStr = new StringBuilder(toUrlDecodeStr).append("?").append("__casAjaxRedirect=true").toString();
                }else{
                    toUrlDecodeStr = new StringBuilder(toUrlDecodeStr).append("&").append("__casAjaxRedirect=true").toString();
                }
            }
            logger.error("really redirect url:{}",toUrlDecodeStr);
        }
        //urlencode处理
        result = casUrlParamsStr.replaceAll(new StringBuilder("service=").append(toUrlEncodeStr).toString(),
                new StringBuilder("service=").append(URLEncodeUtils.encodeURL(toUrlDecodeStr)).toString());
        String replaceString = "";
        // When the decoded URL has no "?", indexOf returns -1 and the whole URL is scanned as if
        // it were the query.
        String toUrlParamsStr = toUrlDecodeStr.substring(toUrlDecodeStr.indexOf("?") + 1);
        for (String toUrlParamStr : toUrlParamsStr.split("&")) {
            if (toUrlParamStr.startsWith(new StringBuilder(removeParam).append("=").toString())) {
                replaceString = toUrlParamStr;
                break;
            }
        }
        // The separator is chosen to keep the remaining query well formed: for x?__it=t alone it
        // removes "?__it=t", for x?__it=t&a=1 it removes "__it=t&", and for x?a=1&__it=t it
        // removes "&__it=t".
        if (StringUtils.isNotEmpty(replaceString)) {
            if (toUrlParamsStr.split("&").length == 1) {
                replaceString = new StringBuilder("?").append(replaceString).toString();
            } else if (toUrlParamsStr.startsWith(replaceString)) {
                replaceString = new StringBuilder(replaceString).append("&").toString();
            } else {
                replaceString = new StringBuilder("&").append(replaceString).toString();
            }
        }
        // The pair is matched in URL-encoded form because the service value was re-encoded above.
        result = result.replaceAll(URLEncodeUtils.encodeURL(replaceString), "");
        return result;
    }

    /**
     * An empty ENABLE_ACCOUNT_LOGIN_IPLIST allows every client. Otherwise the list is split on
     * "||", and each part is a regular expression that, under String.matches, must match the whole
     * IP.
     */
    private Boolean checkEnableAccountLogin(HttpServletRequest request) {
        String enableIpList = SysUtil.getParamValue("ENABLE_ACCOUNT_LOGIN_IPLIST");
        if (StringUtils.isEmpty(enableIpList)) {
            return true;
        }
        Boolean enableAccountLogin = false;
        String requestIp = request.getHeader("X-Real-IP");
        // Each header is tried in turn, skipping values that are empty or "unknown", and the
        // socket address is the last resort; x-forwarded-for is taken as its whole header value.
        if (StringUtils.isEmpty(requestIp) || "unknown".equalsIgnoreCase(requestIp)) {
            requestIp = request.getHeader("x-forwarded-for");
        }
        if (StringUtils.isEmpty(requestIp) || "unknown".equalsIgnoreCase(requestIp)) {
            requestIp = request.getHeader("Proxy-Client-IP");
        }
        if (StringUtils.isEmpty(requestIp) || "unknown".equalsIgnoreCase(requestIp)) {
            requestIp = request.getHeader("WL-Proxy-Client-IP");
        }
        if (StringUtils.isEmpty(requestIp) || "unknown".equalsIgnoreCase(requestIp)) {
            requestIp = request.getRemoteAddr();
        }
        logger.info(new StringBuilder("访问ip：").append(requestIp).toString());
        String[] ipRegxs = enableIpList.split("\\|\\|");
        for (String regx : ipRegxs) {
            // An invalid pattern is logged and skipped, so the remaining patterns are still tried.
            try {
                if (requestIp.matches(regx)) {
                    enableAccountLogin = true;
                    break;
                }
            } catch (Exception e) {
                logger.error("非法的ip正则表达式{},异常信息:{}", regx, e.getMessage());
            }
        }

        return enableAccountLogin;
    }

    /**
     * Uses the same header order as checkEnableAccountLogin, and its result goes into the ealt
     * value.
     */
    private String getClientIp(HttpServletRequest request) {
        String requestIp = request.getHeader("X-Real-IP");
        if (StringUtils.isEmpty(requestIp) || "unknown".equalsIgnoreCase(requestIp)) {
            requestIp = request.getHeader("x-forwarded-for");
        }
        if (StringUtils.isEmpty(requestIp) || "unknown".equalsIgnoreCase(requestIp)) {
            requestIp = request.getHeader("Proxy-Client-IP");
        }
        if (StringUtils.isEmpty(requestIp) || "unknown".equalsIgnoreCase(requestIp)) {
            requestIp = request.getHeader("WL-Proxy-Client-IP");
        }
        if (StringUtils.isEmpty(requestIp) || "unknown".equalsIgnoreCase(requestIp)) {
            requestIp = request.getRemoteAddr();
        }
        return requestIp;
    }

    private boolean isAjaxRequest(HttpServletRequest request) {
        String requestType = request.getHeader("X-Requested-With");
        // A request counts as ajax only when X-Requested-With is exactly XMLHttpRequest; any other
        // value or a missing header does not.
        boolean isAjaxRequest = StringUtils.isNotEmpty(requestType) && requestType.equals("XMLHttpRequest");
        return isAjaxRequest;
    }
}
