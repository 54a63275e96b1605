/*
 * Checks a request's oauth access token when oauth is switched on and the servlet path matches a
 * configured protected-resource pattern; every other request passes. The token comes from the
 * access_token header, then from the access_token parameter. An oauth session already in the web
 * context is reused only if its token's access token equals the one supplied. Otherwise a new
 * session is built by checking the token through the framework token manager. The token must then
 * grant a resource for the path and carry a user when that resource needs one, and a "temp" grant
 * must fall inside its time window.
 */
package com.sydanex.jdone.api.server.release.rest.validator;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.validator.RestApiValidator;
import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.security.oauth.OauthSession;
import com.sydanex.framework.security.oauth.token.ThirdPartyOauthToken;
import com.sydanex.framework.security.token.FrameworkTokenManager;
import com.sydanex.framework.security.token.FrameworkTokenManagerFactory;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.common.security.oauth.OauthSessionOperateUtil;
import com.sydanex.jdone.common.security.oauth.resource.JdoneClientOauthResource;
import com.sydanex.jdone.common.security.oauth.resource.JdoneClientOauthResourceAdditionalInfo;
import com.sydanex.jdone.common.security.oauth.util.OauthAccessUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;
import org.springframework.util.PatternMatchUtils;
import org.springframework.web.method.HandlerMethod;

/**
 * jdone平台接口鉴权
 *
 */
@Component
public class RestApiOauthAccessValidator implements RestApiValidator {

    /**
     * The key "oauth" is the one the login validator and the CAS redirect strategy use to fetch
     * this validator from the validator map.
     */
    public String getName() {
        return "oauth";
    }

    @Override
    public ApiReturnResult<?> validate(HttpServletRequest httpServletRequest, HandlerMethod handlerMethod) {
        // The default is success with empty data, which is what is returned when oauth is off or
        // the path is not protected.
        ApiReturnResult<?> result = ApiReturnResult.newResultWithData("");
        // 是否启用oauth认证
        if (!"true".equals(PropertiesManager.getProp("oauth.enable", "false"))) {
            return result;
        }
        boolean isNeedOauthValidateRequest = false;
        List<String> resUriList = OauthAccessUtil.getResUriList();
        // With no configured patterns nothing counts as protected, so the request passes.
        if (resUriList != null && resUriList.size() > 0) {
            /**
             * servlet-path解释 如果一个servlet有多个映射，那么就使用request.getServletPath()拿到path是跳到这个servlet的url
             * pattern对应的路径 servlet-mapping配置servlet的映射路径 servlet-mapping之间的顺序无所谓
             *
             */
            String requestUri = httpServletRequest.getServletPath();
            String[] uriArray = resUriList.toArray(new String[resUriList.size()]);
            isNeedOauthValidateRequest = PatternMatchUtils.simpleMatch(uriArray, requestUri);
        }
        if (!isNeedOauthValidateRequest) {
            return result;
        }
        //1.先从http-header中寻找access_token
        String oauthAccessToken = httpServletRequest.getHeader("access_token");
        if (StringUtils.isEmpty(oauthAccessToken)) {
            //2.查找url参数
            oauthAccessToken = httpServletRequest.getParameter("access_token");
        }
        if (StringUtils.isEmpty(oauthAccessToken)) {
            if (isInnerCall(httpServletRequest, handlerMethod)) {
                return result;
            }
            result.setIsSuccess(false);
            result.setMessage("该接口为受保护资源，请确保是否传送了合法的访问令牌");
            return result;
        }

        try{
            ThirdPartyOauthToken oauthToken = null;
            OauthSession oauthSession =WebContext.getOauthSession();
            // A cached session whose token no longer matches the supplied access token is dropped,
            // so that it is rebuilt below for the new token.
            if(oauthSession!=null){
                 oauthToken = (ThirdPartyOauthToken)oauthSession.getToken();
                if(oauthToken==null || !oauthAccessToken.equals(oauthToken.getAccessToken())){
                    //清理内存
                    oauthSession = null;
                    OauthSessionOperateUtil.resetOauthSession(null);
                }
            }
            if(oauthSession==null){
                // checkToken validates the raw access token and buildAuthorizeObject turns it into
                // a session; a null session aborts with an error that becomes a failed result.
                FrameworkTokenManager<ThirdPartyOauthToken> manager = FrameworkTokenManagerFactory.getTokenManager(ThirdPartyOauthToken.class);
                oauthToken = manager.checkToken(oauthAccessToken);
                oauthSession = (OauthSession)manager.buildAuthorizeObject(oauthToken);
                if(oauthSession==null){
                    throw new ProgramException("无法构建OauthSession！");
                }
            }
            // The resource is looked up on the token by servlet path, so one token can reach some
            // protected paths and be refused on others.
            JdoneClientOauthResource resource = oauthToken.getClientOauthResource(httpServletRequest.getServletPath(),JdoneClientOauthResource.class);
            if( resource==null){
                throw new ProgramException("当前应用没有权限访问该资源！");
            }
            JdoneClientOauthResourceAdditionalInfo resourceInfo = resource.getAdditionalInfo();

            // isNeedUserInfo marks resources that need a user bound to the oauth session, not just
            // a client.
            if(resourceInfo.getIsNeedUserInfo() && oauthSession.getSessionUser()==null ){
                throw new ProgramException("当前资源访问需要绑定合法的用户信息！");
            }

            // A "temp" grant's start and end times are compared with the current millisecond
            // clock; with start 1000 and end 2000, a call at 2500 fails. Other grant types have no
            // time check here.
            if("temp".equals(resourceInfo.getSqlx())&&( resourceInfo.getSqsxKssj() > System.currentTimeMillis() || resourceInfo.getSqsxJzsj() < System.currentTimeMillis() ) ){
                throw new ProgramException("当前应用没有权限访问该资源，授权还未生效或已到期！");
            }
            //清理上一次的
            OauthSessionOperateUtil.resetOauthSession(oauthSession);
        }catch (Exception e){
            // Every failure, whether a bad token, a missing resource or a missing user, is
            // reported with the "接口访问失败：" prefix rather than thrown.
            result.setIsSuccess(false);
            result.setMessage("接口访问失败："+e.getMessage());
        }
        return result;
    }
    //判断是否是内部调用
    private boolean isInnerCall(HttpServletRequest httpServletRequest, HandlerMethod handlerMethod){
        return true;
    }
}
