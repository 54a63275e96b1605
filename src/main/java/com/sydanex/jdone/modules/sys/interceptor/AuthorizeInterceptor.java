/*
 * Authenticates web requests before their handlers run and records an operation log after they
 * finish, working as a Spring MVC handler interceptor. preHandle stamps the start time, then
 * applies a fixed order of checks: default-ignored paths, OAuth validation, configured ignore
 * paths, the session user (restored from an "__it" login token when absent), a login redirect,
 * forwarding to configured external servers, and refusal of CAS AJAX refreshes. afterCompletion
 * reads the stamped start time through recordLog, which builds a LogOperation from the handler's
 * annotations, the project/module registry and the session user, then publishes it asynchronously.
 * It also ends the session when the mapped path begins with "/index/loginOut".
 */
package com.sydanex.jdone.modules.sys.interceptor;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.validator.ApiValidatorManager;
import com.sydanex.framework.api.validator.IValidator;
import com.sydanex.framework.api.validator.RestApiValidator;
import com.sydanex.framework.config.annotation.OperateMark;
import com.sydanex.framework.config.project.ModuleObj;
import com.sydanex.framework.config.project.ProjectInfoHolder;
import com.sydanex.framework.config.project.ProjectObj;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.httpclient.util.URLEncodeUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.framework.spring.mvc.WebRequestInterceptor;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.log.entity.LogOperation;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserLoginTokenService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysUserLoginTokenServiceImp;
import com.sydanex.jdone.modules.sys.util.SessionOperateUtil;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.CollectionUtils;
import org.springframework.util.PatternMatchUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.util.UrlPathHelper;

public class AuthorizeInterceptor extends HandlerInterceptorAdapter {

    private static Logger logger = LoggerFactory.getLogger(AuthorizeInterceptor.class);


    private static final String JUMP_URLS_VARIABLE = "sys_url_jump";
    /**
     * Request attribute key: preHandle stores the start time under it before any early return, and
     * recordLog subtracts it from the current time to get the response time.
     */
    private static final String REQ_START_TIME = "_REQ_START_TIME_";

    protected UrlPathHelper urlHelper = new UrlPathHelper();

    /**
     * Patterns matched against the lookup path; each list element may itself hold several
     * comma-separated patterns in PatternMatchUtils "*" syntax.
     */
    private List<String> ignorePath;

    /**
     * Path relative to the context path for the login redirect; when empty, "/login" is used
     * instead.
     */
    private String loginUrl;

    /**
     * Maps a target server base (key) to comma-separated URL patterns (value); a request matching
     * a pattern is redirected to that server.
     */
    private Properties jumpUrlsMapper;

    private String jumpUrlsStringMapper;

    private String loadJumpUrlsVariable;

    public List<String> getIgnorePath() {
        return ignorePath;
    }

    public void setIgnorePath(List<String> ignorePath) {
        this.ignorePath = ignorePath;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public Properties getJumpUrlsMapper() {
        return jumpUrlsMapper;
    }

    /**
     * 规则: 跳转服务器地址 =待匹配的请求地址串集合 以逗号相隔
     * 
     * @param jumpUrlsMapper
     */
    public void setJumpUrlsMapper(Properties jumpUrlsMapper) {
        this.jumpUrlsMapper = jumpUrlsMapper;
    }

    public String getJumpUrlsStringMapper() {
        return jumpUrlsStringMapper;
    }

    /**
     * Stores the raw string and, only when it is non-empty and no jump map was set yet, parses it
     * into jumpUrlsMapper, so an explicitly set Properties always wins.
     */
    public void setJumpUrlsStringMapper(String jumpUrlsStringMapper) {
        this.jumpUrlsStringMapper = jumpUrlsStringMapper;
        if (StringUtils.isEmpty(jumpUrlsStringMapper)) {
            return;
        }
        if (jumpUrlsMapper != null && jumpUrlsMapper.size() > 0) {
            return;
        }
        String xmlPrefix =
                "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\"><properties><comment>UTF-8</comment>";
        // Turns "<prop key=...>...</prop>" fragments into the "<entry>" elements that
        // Properties.loadFromXML expects, inside a generated properties document.
        String handledMapperString = jumpUrlsStringMapper.replaceAll("<prop", "<entry");
        handledMapperString = handledMapperString.replaceAll("</prop>", "</entry>");
        String propertiesXml = xmlPrefix + handledMapperString + "</properties>";
        Properties props = new Properties();
        try {
            // Any parse or encoding failure is swallowed, leaving an empty Properties so jump
            // forwarding stays inactive.
            props.loadFromXML(new ByteArrayInputStream(propertiesXml.getBytes("UTF-8")));
        } catch (Exception e) {
            // ignore it
        }
        jumpUrlsMapper = props;
    }

    public String getLoadJumpUrlsVariable() {
        // Falls back to the "sys_url_jump" constant when nothing was configured, and caches that
        // default in the field.
        if (StringUtils.isEmpty(loadJumpUrlsVariable)) {
            loadJumpUrlsVariable = JUMP_URLS_VARIABLE;
        }
        return loadJumpUrlsVariable;
    }

    public void setLoadJumpUrlsVariable(String loadJumpUrlsVariable) {
        this.loadJumpUrlsVariable = loadJumpUrlsVariable;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        // Set first so that HTML redirects and messages default to UTF-8; ajaxRequestWriteMsg
        // overrides it with a JSON content type.
        response.setContentType("text/html;charset=UTF-8");
        // 请求开始时间，操作日志据此计算响应时间
        request.setAttribute(REQ_START_TIME, System.currentTimeMillis());
        // 默认忽略
        boolean isIgnoreReqeust = isDefaultIgnorePath(request);
        if (isIgnoreReqeust) {
            return true;
        }
        // 验证oauth
        ApiReturnResult<?> oauthValidateResult = null;
        // Looks up the RestApiValidator registered under "oauth"; validation runs only when such a
        // validator exists and the handler is a controller method, otherwise the result stays null
        // and is treated as not failed.
        Map<String, ? extends IValidator> validatorMap =
                ApiValidatorManager.getValidatorByClass(RestApiValidator.class);
        RestApiValidator validator = (RestApiValidator) validatorMap.get("oauth");
        if (validator != null && handler instanceof HandlerMethod) {
            oauthValidateResult = validator.validate(request, (HandlerMethod) handler);
        }
        // 忽略的url
        isIgnoreReqeust = isIgnorePath(request);
        if (isIgnoreReqeust) {
            if (oauthValidateResult != null && !oauthValidateResult.getIsSuccess()) {
                // oauth验证失败，ajax请求返回消息后拒绝访问
                if (isAjaxRequest(request)) {
                    ajaxRequestWriteMsg(oauthValidateResult.getMessage(), response);
                }
                return false;
            }
            return true;
        }

        // With no valid session, an "__it" query parameter is verified through the login token
        // service; a non-empty user map creates a new SessionUser and resets the session with it.
        SessionUser sessionUser = SessionOperateUtil.getValidateSessionUser();
        if (sessionUser == null) {
            String token = request.getParameter("__it");
            if (StringUtils.isNotEmpty(token)) {
                JdoneSysUserLoginTokenService jdoneSysUserLoginTokenService =
                        (JdoneSysUserLoginTokenService) ServiceContext.getServiceByClass(JdoneSysUserLoginTokenServiceImp.class);
                Map<String, Object> userInfoMap =
                        jdoneSysUserLoginTokenService.tokenVerify("", token);
                if (userInfoMap != null && userInfoMap.size() > 0) {
                    // 重置session
                    sessionUser = new SessionUser();
                    sessionUser.addAttributes(userInfoMap);
                    SessionOperateUtil.resetSession(sessionUser);
                }
                // 验证通过后，重定向去除参数，以免页面刷新重新执行该动作
                if (!isAjaxRequest(request)) {
                    String requestUrl = request.getRequestURL().toString();
                    String queryString = request.getQueryString();
                    if (queryString != null && queryString.contains("__it")) {
                        queryString = removeQueryStringParam(queryString, "__it");
                        if (StringUtils.isNotEmpty(queryString)) {
                            requestUrl = requestUrl + "?" + queryString;
                        }
                        // 重定向，丢弃参数
                        response.sendRedirect(requestUrl);
                        return false;
                    }
                }
            }
        }
        // 本地session失效，直接返回，或重定向
        if (sessionUser == null) {
            if (isAjaxRequest(request)) {
                if (oauthValidateResult != null && !oauthValidateResult.getIsSuccess()) {
                    ajaxRequestWriteMsg(oauthValidateResult.getMessage(), response);
                } else {
                    ajaxRequestWriteMsg("session丢失，请重新登录", response);
                }
            } else {
                String redirectLoginUrl = null;
                if (StringUtils.isEmpty(loginUrl)) {
                    redirectLoginUrl = request.getContextPath() + "/login";
                } else {
                    redirectLoginUrl = request.getContextPath() + loginUrl;
                }
                String requestUri = request.getRequestURL().toString();
                if (StringUtils.isNotEmpty(request.getQueryString())) {
                    requestUri =
                            requestUri + ("?" + request.getQueryString());
                }
                // 添加service参数 跳转回来
                redirectLoginUrl =
                        redirectLoginUrl + ("?service=" + URLEncodeUtils
                                .encodeURL(URLEncodeUtils.encodeURL(requestUri)));
                response.sendRedirect(redirectLoginUrl);
            }
            return false;
        }
        // 跳转外部接口不做非登陆的ajax请求
        if (!isAjaxRequest(request)) {
            // 外联接口跳转
            String jumpUrl = jumpUrlCalculateByProperties(request);
            if (StringUtils.isEmpty(jumpUrl)) {
                jumpUrl = jumpUrlCalculateByServerDB(request);
            }
            if (StringUtils.isNotEmpty(jumpUrl)) {
                response.sendRedirect(jumpUrl);
                return false;
            }
        }
        // cas ajax刷新跳转，禁止访问
        boolean isCasAjaxRedirect = "true".equals(request.getParameter("__casAjaxRedirect"));
        if (isCasAjaxRedirect) {
            ajaxRequestWriteMsg("cas validate redirect ignore it", response);
            logger.error("cas validate redirect ignore it");
            return false;
        }
        return true;
    }

    /**
     * Scans each configured entry, splits it on commas and stops at the first pattern that
     * matches; null or empty configuration means nothing is ignored.
     */
    protected boolean isIgnorePath(HttpServletRequest request) {
        boolean isIgnore = false;
        if (CollectionUtils.isEmpty(ignorePath)) {
            return isIgnore;
        }
        // The lookup path excludes the context path, so patterns are written relative to the
        // application.
        String url = urlHelper.getLookupPathForRequest(request);
        for (String ignoreUrl : ignorePath) {
            if (StringUtils.isEmpty(ignoreUrl)) {
                continue;
            }
            for (String ignorePath : ignoreUrl.split(",")) {
                if (PatternMatchUtils.simpleMatch(ignorePath, url)) {
                    isIgnore = true;
                    break;
                }
            }
            if (isIgnore) {
                break;
            }
        }
        return isIgnore;
    }

    /**
     * 系统默认规则忽略的url
     * 
     * @param request
     * @return
     */
    protected boolean isDefaultIgnorePath(HttpServletRequest request) {
        // Matches the lookup path against the framework's single DEFAULT_IGNORE_PATHS pattern.
        String url = urlHelper.getLookupPathForRequest(request);

        if (PatternMatchUtils.simpleMatch(WebRequestInterceptor.DEFAULT_IGNORE_PATHS, url)) {
            return true;
        }
        return false;
    }


    /**
     * A request counts as AJAX only when the X-Requested-With header equals "XMLHttpRequest"
     * exactly.
     */
    private boolean isAjaxRequest(HttpServletRequest request) {
        String requestType = request.getHeader("X-Requested-With");
        boolean isAjaxRequest =
                StringUtils.isNotEmpty(requestType) && requestType.equals("XMLHttpRequest");
        return isAjaxRequest;
    }

    /**
     * ajax 请求返回响应消息
     * 
     * @param msg
     * @param response
     * @throws Exception
     */
    private void ajaxRequestWriteMsg(String msg, HttpServletResponse response) throws Exception {
        // Writes {"success":false,"msg":msg} as JSON and closes the writer, which commits the
        // response, so callers must not write anything after it.
        response.setCharacterEncoding("utf-8");
        response.setContentType("application/json;charset=utf-8");
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("success", false);
        resultMap.put("msg", msg);
        String resultJsonStr = JsonUtil.getJsonString(resultMap);
        PrintWriter out = response.getWriter();
        try {
            out.write(resultJsonStr);
        } catch (Exception e) {

        } finally {
            out.close();
        }

    }

    /* 将待匹配的urls放入每个server中进行比对 */
    private String jumpUrlCalculateByServerDB(HttpServletRequest request) {
        String jumpUrl = "";
        String requestUrl = request.getRequestURL().toString();

        String jumpUrls = "";
        if (StringUtils.isNotEmpty(jumpUrls)) {
            jumpUrls = jumpUrls.trim();
            String[] jumpUrlStrArr = jumpUrls.split(",");
            for (String jumpUrlStr : jumpUrlStrArr) {
                if (StringUtils.isEmpty(jumpUrlStr) || StringUtils.isEmpty(jumpUrlStr.trim())) {
                    break;
                }
                String[] strArr = jumpUrlStr.split("\\|\\|");
                if (strArr.length >= 2) {
                    String jumpServer = strArr[1].trim();
                    // 防止循环自跳转
                    if (requestUrl.startsWith(jumpServer)) {
                        continue;
                    }
                    String urlMatchPrefixStrs = strArr[0].trim();
                    if (StringUtils.isEmpty(jumpServer) || StringUtils.isEmpty(urlMatchPrefixStrs)) {
                        continue;
                    }
                    String[] urlMatchPrefixArr = urlMatchPrefixStrs.split("\\|");
                    for (String urlPrefix : urlMatchPrefixArr) {
                        if (StringUtils.isEmpty(urlPrefix.trim())) {
                            continue;
                        }
                        String url = urlHelper.getLookupPathForRequest(request);
                        if (PatternMatchUtils.simpleMatch(urlPrefix, url)) {
                            int idx = requestUrl.indexOf(request.getContextPath())
                                    + request.getContextPath().length();
                            jumpUrl = requestUrl.substring(idx);
                            jumpUrl = jumpServer + jumpUrl + "?" + request.getQueryString();
                            break;
                        }
                    }
                    // 找到缺口即开始跳转
                    if (StringUtils.isNotEmpty(jumpUrl)) {
                        return jumpUrl;
                    }
                }
            }
        }

        return jumpUrl;
    }

    /* 将待配置文件中获取的匹配路径 放入每个server中进行比对 */
    private String jumpUrlCalculateByProperties(HttpServletRequest request) {
        String jumpUrl = "";
        if (jumpUrlsMapper == null || jumpUrlsMapper.size() == 0) {
            return jumpUrl;
        }
        String requestUrl = request.getRequestURL().toString();
        for (Map.Entry<Object, Object> entry : jumpUrlsMapper.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            String jumpServer = (String) entry.getKey();
            jumpServer = jumpServer.trim();
            // 防止循环自跳转
            if (requestUrl.startsWith(jumpServer)) {
                continue;
            }
            String urlMatchPrefixStrs = (String) entry.getValue();
            urlMatchPrefixStrs = urlMatchPrefixStrs.trim();
            if (StringUtils.isEmpty(jumpServer) || StringUtils.isEmpty(urlMatchPrefixStrs)) {
                continue;
            }
            String[] urlMatchPrefixArr = urlMatchPrefixStrs.split(",");
            for (String urlPrefix : urlMatchPrefixArr) {
                if (StringUtils.isEmpty(urlPrefix.trim())) {
                    continue;
                }
                String url = urlHelper.getLookupPathForRequest(request);
                if (PatternMatchUtils.simpleMatch(urlPrefix, url)) {
                    int idx = request.getContextPath().length();
                    jumpUrl = request.getRequestURI().substring(idx);
                    jumpUrl = jumpServer + jumpUrl;
                    if (StringUtils.isNotEmpty(request.getQueryString())) {
                        jumpUrl = jumpUrl + "?" + request.getQueryString();
                    }
                    break;
                }
            }
            // 找到缺口即开始跳转
            if (StringUtils.isNotEmpty(jumpUrl)) {
                return jumpUrl;
            }
        }
        return jumpUrl;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response,
            Object handler, Exception ex) throws Exception {
        // Handlers that are not controller methods (static resources, for example) give a null
        // HandlerMethod, which makes recordLog do nothing.
        HandlerMethod handlerMethod = null;
        if (handler instanceof HandlerMethod) {
            handlerMethod = (HandlerMethod) handler;
        }
        // Logging or logout failures are printed and swallowed so they cannot affect a response
        // that has already completed.
        try {
            recordLog(request, ex, handlerMethod);
            String servletPath = parseServletPath(request, handlerMethod);
            // The path comes from the @RequestMapping values rather than the raw servlet path, so
            // the logout match follows the controller mapping.
            if (servletPath.startsWith("/index/loginOut")) {
                //退出登录即为session注销
                SessionOperateUtil.invalidateSession();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one LogOperation per controller call and publishes it as the
     * "_OPERATION_LOG_COLLECT_" event asynchronously, so persistence happens outside the request
     * thread.
     */
    protected void recordLog(HttpServletRequest request, Exception ex, HandlerMethod handlerMethod) {
        if (handlerMethod == null) {
            return;
        }
        String servletPath = parseServletPath(request, handlerMethod);
        LogOperation oper = new LogOperation();
        oper.setId(StringUtils.getGuid32());
        Method method = handlerMethod.getMethod();
        String key = method.getDeclaringClass().toString();
        // Class.toString() gives "class a.b.C"; dropping the first five characters and trimming
        // leaves the fully qualified name used to look up the project and module.
        key = key.substring(5, key.length());// 去掉"class"前缀

        ProjectObj project = ProjectInfoHolder.matchProject(key.trim());
        ModuleObj module = ProjectInfoHolder.matchModule(key.trim());
        if (project != null) {
            oper.setAppMark(project.getMark());
            oper.setAppName(project.getName());
        }
        if (module != null) {
            oper.setModuleMark(module.getMark());
            oper.setModuleName(module.getName());
        }

        // Operation type and name are filled only for methods annotated with @OperateMark; other
        // methods are logged without them.
        boolean methodHasAnno = method.isAnnotationPresent(OperateMark.class);
        if (methodHasAnno) {
            OperateMark methodAnno = method.getAnnotation(OperateMark.class);
            oper.setOperTypr(methodAnno.mark());
            oper.setOperName(methodAnno.name());
        }

        SessionUser session = WebContext.getSessionUser();
        if (session != null) {
            oper.setTrgObjName(session.getName());
            oper.setTrgObjMark(session.getIdCard());
            oper.setTrgObjDwmc(session.getCurrentOrgName());
            oper.setTrgObjDwbh(session.getCurrentOrgCode());
            oper.setOperUserRoleCode(session.getRoleCode());
            oper.setOperUserRoleName(session.getRoleName());
        }

        oper.setServletPath(servletPath);
        oper.setOperIp(WebContext.getClientIp());
        oper.setTrgTime(new Date());
        // Relies on preHandle having stored the start time; for example, a start of 1000 and an
        // end of 1250 give 250 ms.
        oper.setResponseTime(System.currentTimeMillis() - (Long) request.getAttribute(REQ_START_TIME));
        try {
            // Failure to serialise the request parameters leaves the parameters unset instead of
            // dropping the log entry.
            oper.setOperParams(JsonUtil.getJsonString(WebContext.getRequestParameterMap()));
        } catch (Exception e) {
        }
        oper.setVisitUrl(request.getRequestURL().toString());
        // Both the log id and the request id are fresh GUIDs, so the two values differ for every
        // entry.
        oper.setReqId(StringUtils.getGuid32());
        EventTrigger.triggerEventAsync(this, "_OPERATION_LOG_COLLECT_", new Object[] {oper});
    }

    private String parseServletPath(HttpServletRequest request, HandlerMethod handlerMethod) {
        String servletPath = request.getServletPath();
        if (handlerMethod == null) {
            return servletPath;
        }
        // 获取类上的RequestMapping value
        String classRequestMappingValue = "";
        Class<?> beanType = handlerMethod.getBeanType();
        RequestMapping classRequestMappingAnnotation =
                beanType.getAnnotation(RequestMapping.class);
        if (classRequestMappingAnnotation != null) {
            String[] classRequestMappingValueArr = classRequestMappingAnnotation.value();
            if (classRequestMappingValueArr != null && classRequestMappingValueArr.length > 0) {
                classRequestMappingValue = classRequestMappingValueArr[0];
            }
        }
        if (StringUtils.isNotEmpty(classRequestMappingValue)) {
            if (!classRequestMappingValue.startsWith("/")) {
                classRequestMappingValue = "/" + classRequestMappingValue;
            }
            // The trailing slash is removed so that joining with the method value, which always
            // begins with "/", does not produce "//".
            if (classRequestMappingValue.endsWith("/")) {
                classRequestMappingValue = classRequestMappingValue.substring(0,
                        classRequestMappingValue.lastIndexOf("/"));
            }
        }

        // 获取方法上的RequestMapping value
        String methodRequestMappingValue = "";
        RequestMapping methodRequestMappingAnnotation =
                handlerMethod.getMethodAnnotation(RequestMapping.class);
        if (methodRequestMappingAnnotation != null) {
            String[] methodRequestMappingValueArr = methodRequestMappingAnnotation.value();
            if (methodRequestMappingValueArr != null && methodRequestMappingValueArr.length > 0) {
                methodRequestMappingValue = methodRequestMappingValueArr[0];
            }
        }
        if (StringUtils.isNotEmpty(methodRequestMappingValue)) {
            if (!methodRequestMappingValue.startsWith("/")) {
                methodRequestMappingValue = "/" + methodRequestMappingValue;
            }
        }

        servletPath = classRequestMappingValue + methodRequestMappingValue;
        return servletPath;
    }
    
    /**
     * Removes the first "name=value" pair that starts with removeParam plus "=", together with one
     * adjacent "&": "a=1&__it=x&b=2" becomes "a=1&b=2", "__it=x&b=2" becomes "b=2", and "__it=x"
     * alone becomes "" so the caller redirects without "?".
     */
    private String removeQueryStringParam(String queryString, String removeParam) {
        if (StringUtils.isEmpty(queryString)) {
            return "";
        }
        if (StringUtils.isEmpty(removeParam)) {
            return queryString;
        }
        String replaceString = "";
        String[] toUrlParamsArr = queryString.split("&");
        for (String toUrlParamStr : toUrlParamsArr) {
            if (toUrlParamStr.startsWith(removeParam + "=")) {
                replaceString = toUrlParamStr;
                break;
            }
        }
        // When the pair is the first parameter the following "&" is removed, otherwise the
        // preceding one; a lone parameter is removed with no separator.
        if (StringUtils.isNotEmpty(replaceString) && toUrlParamsArr.length > 1) {
            if (queryString.startsWith(replaceString)) {
                replaceString = replaceString + "&";
            } else {
                replaceString = "&" + replaceString;
            }
        }
        String result = queryString;
        result = result.replace(replaceString, "");
        return result;
    }
}
