/*
 * Signs users in by two routes: a password form posted to loginCheck, and a client-certificate
 * flow that loginpki renders and loginpkiCheck completes over HTTPS. The login.center.type
 * property picks the mode. In local mode a good login fills a fresh session. In cas mode the user
 * is sent to, or a token is handed back to, a central login server. Every local session is built
 * the same way: apply for a token by ID card, verify it into a user-info map, load that map into a
 * new SessionUser and reset the session. Caller-supplied targets go through isAllowedRedirect
 * before a redirect from these local-session paths, with the index page as fallback.
 */
package com.sydanex.jdone.modules.sys.web;

import com.jit.attr.JitAcComp;
import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.security.cert.CertFactory;
import com.sydanex.framework.core.utils.EncryptUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.httpclient.util.URLEncodeUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserLoginTokenService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.util.MD5Util;
import com.sydanex.jdone.modules.sys.util.SessionOperateUtil;

import java.net.URI;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

/**
 * 系统登录处理
 */
@Controller
@RequestMapping
public class LoginController {
    private Logger logger = LoggerFactory.getLogger(LoginController.class);
    /**
     * Used only by loginCheck, to look up the account by login id.
     */
    @Autowired
    private JdoneSysUserService userService;
    /**
     * Issues an identity token for an ID card number and turns a token back into the user-info map
     * that fills the session; used by the password and both certificate handlers.
     */
    @Autowired
    private JdoneSysUserLoginTokenService jdoneSysUserLoginTokenService;

    /**
     * 登录认证接口
     */
    @RequestMapping(value = "/login", method = RequestMethod.GET)
    public ModelAndView login(HttpServletRequest request, Model model) throws Exception {
        // 按日期生成的登录页令牌
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // MD5 of a fixed prefix plus today's date, so every visitor gets the same value for one
        // calendar day (server default time zone); it is passed only to the login view.
        String token = MD5Util.md5("TOKEN_SALT_PLACEHOLDER-" + format.format(new Date()));

        // Null means no redirect was chosen; the check at the end then falls back to rendering the
        // login page.
        ModelAndView modelAndView = null;
        String serviceUrl = "";
        String url = request.getRequestURL().toString();
        String service = request.getParameter("service");
        serviceUrl = url.replaceAll("/login", "/index");
        // 如果请求参数传递了service，则使用service作为跳转地址
        if (StringUtils.isNotEmpty(service)) {
            // Not checked here: in cas mode it is only embedded, encoded, in the central login
            // URL, and the logged-in branch checks it below.
            serviceUrl = service;
        }
        // With no session user in local mode nothing is set, so the login page is shown.
        if (WebContext.getSessionUser() == null) {
            // 中心接入方式：local:本地登录获取请求参数  cas：单点登录认证
            String centerType = PropertiesManager.getProp("login.center.type", "local");
            if ("cas".equals(centerType)) {
                String centerUrl = PropertiesManager.getProp("login.url.http");
                // With a center URL C the user is sent to C/login?service= followed by the encoded
                // target, so the center returns there after sign-in.
                serviceUrl = centerUrl + "/login?service=" + URLEncodeUtils.encodeURL(serviceUrl);
                modelAndView = new ModelAndView("redirect:" + serviceUrl);
            }
        } else {
            // A logged-in user is redirected at once, but only to an allowed host; any other
            // target is reset to the index default.
            if (!isAllowedRedirect(serviceUrl, request)) {
                serviceUrl = url.replaceAll("/login", "/index");
            }
            modelAndView = new ModelAndView("redirect:" + serviceUrl);
        }
        if (modelAndView == null) {
            modelAndView = new ModelAndView("jdone/sys/login");
            modelAndView.addObject("token", token);
            model.addAttribute("token", token);
        }

        return modelAndView;
    }

    @RequestMapping("/loginCheck")
    public void loginCheck(HttpServletRequest request, Model model , HttpServletResponse response)
            throws Exception {
        response.setContentType("text/html;charset=UTF-8");

        String username = request.getParameter("username"); // 登录用户名
        String password = request.getParameter("password"); // 登录密码
        // The stored loginPsd must hold the uppercase hex digest for this comparison to match.
        String md5Psw = EncryptUtil.md5(password).toUpperCase();
        JdoneSysUser user = userService.findByLoginId(username);
        String url = request.getRequestURL().toString();
        String serviceUrl = request.getParameter("service");

        // Unknown user and wrong password take the same branch, so the response does not reveal
        // which one failed.
        if (user == null || !md5Psw.equals(user.getLoginPsd())) {
            // Swaps the servlet path for /login and keeps the service (re-encoded) so the next
            // attempt returns to the same target, e.g. .../app/loginCheck with service S gives
            // .../app/login?service=enc(S).
            serviceUrl = url.replaceAll(request.getServletPath(), StringUtils.isEmpty(serviceUrl) ? "/login" : "/login?service=" + URLEncodeUtils.encodeURL(serviceUrl));
            response.sendRedirect(serviceUrl);
            return;
        } else {
            // Password logins also go through the token service, keyed by the user's ID card, so
            // the session holds the same map shape as certificate logins.
            String token = jdoneSysUserLoginTokenService.applyTokenByIdCard(user.getIdCard(), "");
            Map<String, Object> userInfoMap = jdoneSysUserLoginTokenService.tokenVerify("", token);
            // A failed verification throws instead of redirecting, leaving the response to the
            // framework's exception handling.
            if (userInfoMap == null) {
                throw new ProgramException("用户登陆失败:身份信息核对异常");
            }
            SessionUser suer = new SessionUser();
            suer.addAttributes(userInfoMap);
            SessionOperateUtil.resetSession(suer);
        }

        // The form carries service URL-encoded, so it is decoded before use; an empty one means
        // the index page under this context.
        serviceUrl = StringUtils.isEmpty(serviceUrl) ? url.replaceAll(request.getServletPath(), "/index")
                : URLEncodeUtils.decodeURL(serviceUrl);
        // The decoded target is followed only if its host is this server or a configured login
        // host.
        if (!isAllowedRedirect(serviceUrl, request)) {
            serviceUrl = url.replaceAll(request.getServletPath(), "/index");
        }

        response.sendRedirect(serviceUrl);
    }

    /**
     * 后台管理数字证书登录界面接口
     */
    @RequestMapping(value = "/loginpki", method = RequestMethod.GET)
    public ModelAndView loginpki(HttpServletRequest request, Model model, HttpServletResponse response) throws Exception {
        ModelAndView modelAndView = null;
        // A ticket of "a" together with a token marks a return trip from the central login server.
        String ticket = request.getParameter("__lt");
        String tokenIt = request.getParameter("__it");
        String url = request.getRequestURL().toString();
        // 数字证书认证成功跳转地址
        String service = request.getParameter("service");
        // The literal text "null" is treated as absent, the same as an empty value.
        if(StringUtils.isEmpty(service) || "null".equals(service)) {
            service = "";
        }
        // 如果没有配置跳转地址，则使用配置项传入的跳转地址
        if (StringUtils.isEmpty(service)) {
            // The configured default may itself be unset, leaving service empty.
            service = PropertiesManager.getProp("login.validate.redirect");
        }
        // A missing property means local, matching the default that login() passes.
        String centerType = PropertiesManager.getProp("login.center.type");
        if (StringUtils.isEmpty(centerType)) {
            centerType = "local";
        }
        // 如果是单点登录，则跳到单点登录中心验证
        if ("cas".equals(centerType)) {
            if (StringUtils.isNotEmpty(service)) {
                // Encoded once here; the cas branches below append it as is.
                service = URLEncodeUtils.encodeURL(service);
            }
            // 如果请求中具有标示，则表示是单点认证成功跳转回的
            if ("a".equals(ticket) && StringUtils.isNotEmpty(tokenIt)) {
                String centerUrl = PropertiesManager.getProp("login.url.http");
                if (StringUtils.isEmpty(centerUrl)) {
                    // With no center URL the redirect becomes the relative path /login?... on this
                    // server.
                    centerUrl = "";
                }
                // Forwards the token to the center's /login with __lt=a so the center completes
                // the sign-in.
                url = "redirect:" + centerUrl + "/login?__lt=a&__it=" + tokenIt;
                // 如果跳转参数中有服务跳转路径，则在跳转路径后面继续加上服务路径作为跳转
                if (StringUtils.isNotEmpty(service)) {
                    url += ("&service=" + service);
                }
                modelAndView = new ModelAndView(url);
            } else {
                String pkiCCheckPath = PropertiesManager.getProp("login.url.ssl");
                if (StringUtils.isEmpty(pkiCCheckPath)) {
                    String httpPrefix = url.substring(0, url.indexOf(request.getServletPath()));
                    httpPrefix = httpPrefix.substring(0, httpPrefix.length() - request.getContextPath().length());
                    pkiCCheckPath = url.replaceFirst(httpPrefix, "https://" + request.getServerName() + ":8443");
                    pkiCCheckPath = pkiCCheckPath.replaceFirst("loginpki", "loginpkiCheck");
                } else {
                    // A configured SSL base only gets the check path appended.
                    pkiCCheckPath += "/loginpkiCheck";
                }
                // 如果要认证的服务路径也应该是URL编码
                if (StringUtils.isNotEmpty(service)) {
                    // Uses & when the URL already has a query, otherwise starts one with ?.
                    if (pkiCCheckPath.indexOf("?") > -1) {
                        pkiCCheckPath += "&service=" + service;
                    } else {
                        pkiCCheckPath += "?service=" + service;
                    }
                }
                modelAndView = new ModelAndView("jdone/sys/loginpki");
                // The page uses pkiCheckUrl to send the browser to the HTTPS certificate check.
                modelAndView.addObject("pkiCheckUrl", pkiCCheckPath);
            }
        } else {
            // 本地发起认证
            if (StringUtils.isNotEmpty(tokenIt)) {
                // 使用身份认证令牌获得用户信息
                Map<String, Object> userInfoMap = jdoneSysUserLoginTokenService.tokenVerify("", tokenIt);
                // An unknown or expired token ends the request with an exception rather than a
                // redirect.
                if (userInfoMap == null) {
                    logger.error("身份认证失败:身份信息核对异常");
                    throw new ProgramException("用户登陆失败:身份信息核对异常");
                }
                // Keeps the identity token in the session alongside the verified user details.
                userInfoMap.put("identityToken", tokenIt);
                SessionUser suer = new SessionUser();
                suer.addAttributes(userInfoMap);
                SessionOperateUtil.resetSession(suer);

                // service arrives encoded, so the allow check runs on the decoded form; otherwise
                // loginpki in the request URL becomes index.
                if (StringUtils.isNotEmpty(service) && isAllowedRedirect(URLEncodeUtils.decodeURL(service), request)) {
                    url = URLEncodeUtils.decodeURL(service);
                } else {
                    url = url.replaceFirst("loginpki", "index");
                }
                url = "redirect:" + url;
                modelAndView = new ModelAndView(url);
            } else {
                // Same check URL as in cas mode, but the service value here was never encoded, so
                // it is appended as received.
                String pkiCCheckPath = PropertiesManager.getProp("login.url.ssl");
                if (StringUtils.isEmpty(pkiCCheckPath)) {
                    String httpPrefix = url.substring(0, url.indexOf(request.getServletPath()));
                    httpPrefix = httpPrefix.substring(0, httpPrefix.length() - request.getContextPath().length());
                    pkiCCheckPath = url.replaceFirst(httpPrefix, "https://" + request.getServerName() + ":8443");
                    pkiCCheckPath = pkiCCheckPath.replaceFirst("loginpki", "loginpkiCheck");
                } else {
                    pkiCCheckPath += "/loginpkiCheck";
                }
                if (StringUtils.isNotEmpty(service)) {
                    if (pkiCCheckPath.indexOf("?") > -1) {
                        pkiCCheckPath += "&service=" + service;
                    } else {
                        pkiCCheckPath += "?service=" + service;
                    }
                }
                modelAndView = new ModelAndView("jdone/sys/loginpki");
                modelAndView.addObject("pkiCheckUrl", pkiCCheckPath);
            }
        }

        return modelAndView;
    }

    /**
     * 数字证书认证处理接口
     */
    @RequestMapping("/loginpkiCheck")
    public void loginpkiCheck(HttpServletRequest request, Model model, HttpServletResponse response) throws Exception {
        String service = request.getParameter("service");
        if(StringUtils.isEmpty(service) || "null".equals(service)) {
            service = "";
        }
        if (StringUtils.isEmpty(service)) {
            service = PropertiesManager.getProp("login.validate.redirect");
        }
        String url = request.getRequestURL().toString();
        // Same prefix derivation as in loginpki, here yielding the https scheme, host and port.
        String httpsPrefix = url.substring(0, url.indexOf(request.getServletPath()));
        httpsPrefix = httpsPrefix.substring(0, httpsPrefix.length() - request.getContextPath().length());
        String centerType = PropertiesManager.getProp("login.center.type");
        if (StringUtils.isEmpty(centerType)) {
            centerType = "local";
        }
        // The page to return to on any failure below, and in cas mode the base of the success URL.
        String httpUrl = "";
        if ("cas".equals(centerType)) {
            String centerUrl = PropertiesManager.getProp("login.url.http");
            if (StringUtils.isEmpty(centerUrl)) {
                httpUrl = url.replaceFirst(httpsPrefix, "http://" + request.getServerName() + ":8080");
                httpUrl = httpUrl.replaceFirst("loginpkiCheck", "loginpki");
            } else {
                httpUrl = centerUrl + "/loginpki";
            }
            if(StringUtils.isNotEmpty(service)) {
                // Encoded here because cas mode later appends token parameters to this URL.
                httpUrl += "?service=" + URLEncodeUtils.encodeURL(service);
            }
        } else {
            // 如果是本地认证，则重新回到登录界面，认证成功跳回该界面
            String httpPrefix = PropertiesManager.getProp("login.url.http");
            if (StringUtils.isEmpty(httpPrefix)) {
                httpUrl = url.replaceFirst(httpsPrefix, "http://" + request.getServerName() + ":8080");
                httpUrl = httpUrl.replaceFirst("loginpkiCheck", "loginpki");
            } else {
                httpUrl = httpPrefix + "/loginpki";
            }
            if(StringUtils.isNotEmpty(service)) {
                httpUrl += "?service=" + service;
            }
        }
        // 获取浏览器传回的证书
        X509Certificate x509Cert = null;
        try {
            // Any error reading the certificate sends the browser back to the login page without
            // touching the session.
            x509Cert = CertFactory.getCertificate(request);
        } catch (Exception e) {
            System.out.println("获取证书失败：" + e.getMessage());
            logger.error("获取证书失败：{}" + e.getMessage());
            response.sendRedirect(httpUrl);
            return;
        }
        if (x509Cert == null) {
            System.out.println("未获取到证书，请检查是否有插数字证书");
            logger.error("未获取到证书，请检查是否有插数字证书");
            response.sendRedirect(httpUrl);
            return;
        }
        // 证书审计进行简单校验，校验失败只记录日志
        try {
            // The whole audit block is advisory: its result is only logged, and any exception is
            // logged and skipped without blocking the login.
            JitAcComp jitaccomp = new JitAcComp();
            jitaccomp.setBaseDN("c=cn");
            jitaccomp.setPrivilegeSetType(2);
            jitaccomp.setPKICertificate(x509Cert);
            // 设置客户端IP
            String ip = request.getRemoteAddr();
            jitaccomp.setClientIP(ip);
            // 审计客户端地址，生产环境要改成生产审计地址
            String pkiAduitAddr = "10.118.1.87:3000";
            if (StringUtils.isNotEmpty(pkiAduitAddr)) {
                // Used only when it splits into exactly a host part and a port part.
                String[] ary = pkiAduitAddr.split(":");
                if (ary.length == 2) {
                    jitaccomp.setAuditParameter(ary[0], ary[1]);
                }
            }
            // 目录服务地址，多个以逗号分隔
            String pkiDirAddr = "10.118.1.87:389";
            if (StringUtils.isNotEmpty(pkiDirAddr)) {
                String ips = "";
                String ports = "";
                // Builds parallel comma lists from host:port entries, e.g. "a:1,b:2" gives hosts
                // "a,b" and ports "1,2"; malformed entries are skipped.
                for (String addrPart : pkiDirAddr.split(",")) {
                    String[] ary = addrPart.split(":");
                    if (ary.length == 2) {
                        ips += (ary[0] + ",");
                        ports += (ary[1] + ",");
                    }
                }
                if (StringUtils.isNotEmpty(ips)) {
                    // Drops the trailing comma; with no valid entries ips stays empty and
                    // setParameter is not called.
                    ips = ips.substring(0, ips.length() - 1);
                    ports = ports.substring(0, ports.length() - 1);
                    jitaccomp.setParameter(ips, ports);
                }
            }

            // 设置吊销检查和数字证书链检查
            jitaccomp.isCheckCRL(true);
            jitaccomp.isCheckCertPath(true);

            String myinfo = jitaccomp.getPrivilegeList("127.0.0.1", "389", "18168", "330000");
            System.out.println("从证书中读取到的信息：" + myinfo);
            logger.info("从证书中读取到的信息：{}", myinfo);
        } catch (Exception e) {
            System.out.println("证书审计校验失败：" + e.getMessage());
            logger.error("证书审计校验失败：{}", e.getMessage());
        }
        // 从数字证书中获得用户身份证件号
        String idCard = "";
        if (x509Cert != null) {
            idCard = CertFactory.getCertUserIDCard(x509Cert);
        }
        // Without an ID card in the certificate no token can be applied for, so the user is sent
        // back.
        if (StringUtils.isEmpty(idCard)) {
            logger.error("未读取到证书中的身份信息");
            response.sendRedirect(httpUrl);
            return;
        }
        // 用身份证号登录，身份证件号使用大写校验
        idCard = idCard.toUpperCase();
        String token = "";
        try {
            token = jdoneSysUserLoginTokenService.applyTokenByIdCard(idCard, "");
        } catch (Exception e1) {
            logger.error("身份认证失败:" + e1.getMessage());
            response.sendRedirect(httpUrl);
            return;
        }
        // 用认证返回的身份认证TOKEN获取用户信息
        String serviceUrl = "";
        if ("cas".equals(centerType)) {
            // 如果是单点登录则带上令牌跳转回单点登录中心
            serviceUrl = httpUrl.replaceFirst("loginpki", "login");
            if(serviceUrl.indexOf("?") > 0) {
                serviceUrl += "&__lt=a&__it=" + token;
            } else {
                serviceUrl += "?__lt=a&__it=" + token;
            }
        } else {
            // 如果是本地发起，则使用身份令牌查询用户并向session中装入用户信息
            Map<String, Object> userInfoMap = jdoneSysUserLoginTokenService.tokenVerify("", token);
            if (userInfoMap == null) {
                logger.error("身份认证失败:身份信息核对异常");
                throw new ProgramException("用户登陆失败:身份信息核对异常");
            }
            SessionUser suer = new SessionUser();
            suer.addAttributes(userInfoMap);
            SessionOperateUtil.resetSession(suer);

            // The configured or passed service is decoded before the allow check; a rejected or
            // empty one falls back to the index page.
            if (StringUtils.isNotEmpty(service) && isAllowedRedirect(URLEncodeUtils.decodeURL(service), request)) {
                serviceUrl = URLEncodeUtils.decodeURL(service);
            } else {
                // 如果本地没有配置登录成功后跳转页面，则使用默认页面
                serviceUrl = httpUrl.replaceFirst("loginpki", "index");
            }
        }
        response.sendRedirect(serviceUrl);
    }

    /**
     * 判断跳转地址是否为本系统或已配置的登录相关地址
     */
    private static boolean isAllowedRedirect(String target, HttpServletRequest request) {
        String host;
        try {
            // A relative reference with neither scheme nor authority stays on this server and is
            // allowed, except one starting with "//".
            URI uri = new URI(target);
            if (uri.getScheme() == null && uri.getRawAuthority() == null) {
                return !target.startsWith("//");
            }
            host = uri.getHost();
        } catch (Exception e) {
            // Any target that cannot be parsed as a URI is refused.
            return false;
        }
        // An absolute URI without a host, such as mailto:x, is refused.
        if (host == null) {
            return false;
        }
        // Host only, compared without case; scheme and port are not checked.
        if (host.equalsIgnoreCase(request.getServerName())) {
            return true;
        }
        // Also allows the host of any of the three configured login URLs; unset or unparseable
        // entries are skipped.
        for (String key : new String[] {"login.url.http", "login.url.ssl", "login.validate.redirect"}) {
            String allowed = PropertiesManager.getProp(key);
            try {
                if (StringUtils.isNotEmpty(allowed) && host.equalsIgnoreCase(new URI(allowed).getHost())) {
                    return true;
                }
            } catch (Exception e) {
                // 忽略无法解析的配置地址
            }
        }
        return false;
    }
}
