/*
 * Serves the pages and JSON actions shown after login: choosing a role, the main index page, the
 * home-page notice, logout, and starting or ending a proxy login. The role-set, proxy and restore
 * actions share one flow. Each builds a UserLoginPrincipal, gets an access token from the login
 * token service, and then applies it. In "cas" mode the token goes into a CAS logout-then-login
 * redirect and the local session is invalidated. Otherwise the token is verified at once and its
 * attributes replace the session user. Every page reads the current user through
 * WebContext.getSessionUser().
 */
package com.sydanex.jdone.modules.sys.web;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.obj.UserRoleObj;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.httpclient.util.URLEncodeUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.security.token.login.UserLoginPrincipal;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.info.entity.JdoneInfoNotice;
import com.sydanex.jdone.modules.info.service.JdoneInfoNoticeService;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNotice;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdNoticeConfirm;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdNoticeConfirmService;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdNoticeService;
import com.sydanex.jdone.modules.sys.core.AppManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.entity.JdoneSysHomePageSetting;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysHomePageSettingService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserLoginTokenService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.util.SessionOperateUtil;
import com.sydanex.jdone.modules.sys.util.SysUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.PatternMatchUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 内容描述：系统登录人选主入口业务模块
 */
@Controller
@RequestMapping
public class IndexController {

	/**
	 * Looked up by getHpSetByRoleCodeAndRoleName to find a per-role home page URL for the selected
	 * app.
	 */
	@Autowired
	private JdoneSysHomePageSettingService hpSetService;
	/**
	 * Used only by index2 to find reminder notices for the current user.
	 */
	@Autowired
	private JdoneRmdNoticeService rmdNoticeService;
	@Autowired
	private JdoneRmdNoticeConfirmService rmdNoticeConfirmService;
	@Autowired
    private JdoneInfoNoticeService noticeService;
	/**
	 * Issues access tokens from a principal and verifies them back into user attribute maps; every
	 * identity switch in this controller goes through it.
	 */
	@Autowired
	private JdoneSysUserLoginTokenService jdoneSysUserLoginTokenService;
	@Autowired
    private JdoneSysUserService sysUserService;
	
	
	/**
	 * 加载角色选项界面
	 */
	@RequestMapping(value = "/loginRole/select", method = RequestMethod.GET)
	public ModelAndView loginRoleSelect(HttpServletRequest request) throws Exception {
		SessionUser sessionUser = WebContext.getSessionUser();
		if (sessionUser == null) {
			throw new Exception("请先登录");
		}	
		// The role list is required here as well as on the index page, so a user with no roles
		// cannot reach either page.
		UserRoleObj[] userRoles = sessionUser.getUserRoles();
		if(userRoles == null ||userRoles.length == 0){
			throw new Exception("该用户未分配权限");
		}
		ModelAndView view = new ModelAndView("jdone/sys/loginRoleSelect");
		String currentSelected = sessionUser.getCurrentUserRoleId();
		// A missing current role becomes "" so the view always receives a string.
		if (StringUtils.isEmpty(currentSelected)) {
			currentSelected = "";
		}	
		// Roles are passed to the view as a JSON string, not as an array.
		String userRolesStr = JsonUtil.getJsonString(userRoles);
		view.addObject("currentSelected", currentSelected);
		view.addObject("userRoles",userRolesStr);
		return view;
	}
	

	/**
	 * 登录角色选择设置
	 */
	@RequestMapping("/loginRole/set")
	@ResponseBody
	public Map<String, Object> loginRoleSet(HttpServletRequest request, @RequestParam(value = "urid", required = true) String userRoleId,
			@RequestParam(value = "dft", required = false) Boolean isDefault, HttpServletResponse response) throws Exception {
		// Starts as a success response; the catch block overwrites success and msg if any later
		// step throws.
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			result.put("success", true);
			result.put("msg", "设置登陆身份成功");
			SessionUser sessionUser = WebContext.getSessionUser();
	
			
			UserLoginPrincipal principal=new UserLoginPrincipal();
			String accessToken=null;
			String redirectUrl=null;

			// A missing dft parameter means the chosen role is not made the default.
			Boolean isDefaultFlag=(isDefault==null?false:isDefault);
			
			// Both branches target the same user and the chosen role; a proxy session also carries
			// the proxy user id and role as suid/surid, so switching roles keeps the proxy
			// relation.
			if(!sessionUser.getIsProxyLogin()){
				principal.setTuid(sessionUser.getUserId());
				principal.setTurid(userRoleId);
			}else{
				principal.setTuid(sessionUser.getUserId());
				principal.setTurid(userRoleId);
				principal.setSuid(sessionUser.getProxyUserId());
				principal.setSurid(sessionUser.getProxyUserRoleId());
			}
			accessToken=jdoneSysUserLoginTokenService.applyTokenByPrincipal(principal).getAccessToken();
			
			// The current request URL is the base for the redirect; its servlet path is swapped
			// for "/index" below.
			redirectUrl=request.getRequestURL().toString();
			String loginType=PropertiesManager.getProp("login.center.type");
			// An unset property falls back to local login.
			loginType=(StringUtils.isEmpty(loginType)?"local":loginType);
			if("cas".equals(loginType)) {
				String casServerPrefix = PropertiesManager.getProp("login.url.http", "");
				String serviceUrl = redirectUrl.replaceAll(request.getServletPath(), "/index");
				String loginUrl=casServerPrefix+"/login?__lt=a&__it="+accessToken+"&__op=changeRole&__def="+isDefaultFlag.toString()+"&service="+URLEncodeUtils.encodeURL(serviceUrl);
				// The CAS session is ended first, and its service URL is the encoded login URL, so
				// after logout the browser logs in again with the token, op changeRole and the
				// default flag.
				String loginOutUrl=casServerPrefix+"/logout?service="+URLEncodeUtils.encodeURL(loginUrl);
				redirectUrl=loginOutUrl;						
				// The local session is dropped because CAS will create a new one when the browser
				// returns to /index.
				SessionOperateUtil.invalidateSession();
			}else {
				// In local mode the token is verified straight away and its attributes become a
				// fresh session user that replaces the current one.
				Map<String,Object> userInfo=jdoneSysUserLoginTokenService.tokenVerify("",accessToken);
				SessionUser newSessionUser = new SessionUser();
				newSessionUser.addAttributes(userInfo);
				SessionOperateUtil.resetSession(newSessionUser);
				// Role choices are written to the user record only for a non-proxy login. Under
				// proxy the stored roles of the target user stay unchanged.
				if(!sessionUser.getIsProxyLogin()){
					JdoneSysUser user=sysUserService.findById(principal.getTuid());
					if(user==null){
						throw new ProgramException("非法的用户ID");
					}
					user.setCurrentUserRoleId(principal.getTurid());
					sysUserService.updateCurUserRoleId(user);
					// The default role is stored only when dft was true, after the current role
					// has been saved.
					if (isDefaultFlag) {
						user.setDefaultUserRoleId(principal.getTurid());
						sysUserService.updateDefUserRoleId(user);
					}
				}
				redirectUrl=redirectUrl.replaceAll(request.getServletPath(), "/index");
			}
			
			result.put("redirectUrl", redirectUrl);

		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "设置登陆身份失败:" + e.getMessage());
		}
		return result;
	}
	

	/**
	 * Builds the main page: the role selector, the apps visible to the user, the frame URL of the
	 * selected app and the three newest notices.
	 */
	@RequestMapping(value = { "/index" }, method = RequestMethod.GET)
	public ModelAndView index(HttpServletRequest request, HttpServletResponse response, Model model) throws Exception {
		SessionUser sessionUser = WebContext.getSessionUser();
		if (sessionUser == null) {
			throw new Exception("请先登录");
		}
		
		ModelAndView view = new ModelAndView("jdone/sys/index");
        UserRoleObj[] userRoles = sessionUser.getUserRoles();
		
		if (userRoles == null || userRoles.length == 0) {
			throw new Exception("该用户未分配权限");
		}
		
		String currentSelected = sessionUser.getCurrentUserRoleId();
		if (StringUtils.isEmpty(currentSelected)) {
			currentSelected = "";
		}
		
		view.addObject("currentSelected", currentSelected);
		view.addObject("userRoles", JsonUtil.getJsonString(userRoles));
		
		AppManager appManager = AppManager.getInstance();
		// Apps are filtered by the current organisation code and the super-admin flag.
		List<JdoneSysApp> userAppList = appManager.getAppList(sessionUser.getCurrentOrgSysCode() , sessionUser.getIsSuperAdmin(), true);
		
		// With no apps, userAppList is never added to the model and no aid is set.
		if (userAppList != null && userAppList.size() > 0) {
			// For super admins, a non-empty comma-separated pattern list narrows the app list.
			String enableAdminShowList = PropertiesManager.getProp("sys.app.admin.showlist", "");
			if(sessionUser.getIsSuperAdmin()&&StringUtils.isNotEmpty(enableAdminShowList)) {
				  List<JdoneSysApp> userEnableShowAppList = new ArrayList<JdoneSysApp>(0);
				  for(JdoneSysApp data : userAppList) {
					  // An app stays if its id or mark is "jdone", or either matches a pattern
					  // with * wildcards. For example, "crm*,oa" keeps id "crm01" and mark "oa".
					  if("jdone".equals(data.getMark())||"jdone".equals(data.getId())||PatternMatchUtils.simpleMatch(enableAdminShowList.split(","), data.getId())||PatternMatchUtils.simpleMatch(enableAdminShowList.split(","), data.getMark())){
						  userEnableShowAppList.add(data);
					  }
				  }
				  view.addObject("userAppList", userEnableShowAppList);
			}else {
				view.addObject("userAppList", userAppList);
			}
		}
		
		JdoneSysApp selectedApp = null;
		String aid = request.getParameter("aid");
		// The aid parameter picks the app. If it is absent or not found for this user, the first
		// app in the list is used.
		if (StringUtils.isNotEmpty(aid)) {
			selectedApp = appManager.getAppById(aid, sessionUser.getCurrentOrgSysCode() , sessionUser.getIsSuperAdmin());
		}
		if (selectedApp == null && userAppList != null && userAppList.size() > 0) {
			selectedApp = userAppList.get(0);
		}
		if (selectedApp!=null) {
			view.addObject("aid", selectedApp.getId());
		} 
		// selectedApp may be null here; the helper then falls back to the homePage URL.
		Map<String,Object>  returnMap = getHpSetByRoleCodeAndRoleName(request,selectedApp);

		view.addObject("indexUrl",returnMap.get("indexUrl"));
		
		//通告信息
		Map<String,Object>  paraMap = new HashMap<String,Object>();
		// Only published notices visible to this user are queried, ordered by fbsj descending and
		// limited to three.
		paraMap.put("isPublish", 1);
		paraMap.put("notrmd", 1);//指拟采用提醒方式发布的通告信息组合查询时不加入查询条件
		paraMap.put("userId", sessionUser.getUserId());
		List<JdoneInfoNotice> notices = noticeService.findList(paraMap  , "fbsj desc LIMIT 3");
		view.addObject("notices",notices);
		// Ids are joined with a trailing comma, e.g. "a,b,".
		String noticeIds = "";
		if(notices.size() > 0){
			for(JdoneInfoNotice notice : notices){
				noticeIds += notice.getId() + ",";
			}
		}
		view.addObject("noticeIds",noticeIds);
		
		//添加政法请求地址
		String law_url = SysUtil.getParamValue("law_url");
		view.addObject("lawUrl",law_url);
		
		return view;
	}
	
	@RequestMapping(value = { "/index/loginOut" }, method = RequestMethod.GET)
	public void loginOut(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String redirectUrl=request.getRequestURL().toString();
		String loginType=PropertiesManager.getProp("login.center.type");
		// No local default is applied here; an unset property takes the else branch.
		if("cas".equals(loginType)) {
			redirectUrl = redirectUrl.replaceAll(request.getServletPath(), "/index");
			// The logout base comes from login.url.http, falling back to cas.url.logout. "/logout"
			// is appended only when it is not already present.
			String logoutUrl = PropertiesManager.getProp("login.url.http", PropertiesManager.getProp("cas.url.logout"));
			if (StringUtils.isNotEmpty(logoutUrl)) {
				if (logoutUrl.contains("/logout")) {
					redirectUrl = logoutUrl + "?service=" + redirectUrl;
				} else {
					redirectUrl = logoutUrl + "/logout" + "?service=" + redirectUrl;
				}
			}
		}else {
			// Outside CAS mode the browser goes to the local /login page instead.
			redirectUrl=redirectUrl.replaceAll(request.getServletPath(), "/login");
		}
		response.sendRedirect(redirectUrl);
	}
	

	/**
	 * 首页面跳转试题据
	 */
	@RequestMapping(value = { "/index/homePage" }, method = RequestMethod.GET)
	public ModelAndView index2(JdoneRmdNotice notices) {
		// Only the first active urgent notice is collected for the home page.
		List<JdoneRmdNotice> lists = new ArrayList<JdoneRmdNotice>();
		ModelAndView mv = new ModelAndView("jdone/sys/homePage");
		List<JdoneRmdNotice> list = null;
		SessionUser user = WebContext.getSessionUser();
		String regCode = null;
		// Org codes of exactly 12 characters give a region code from their first six, e.g.
		// "370102000000" gives "370102"; other codes leave it null.
		if(!user.getOrgSysCode().equals("") && user.getOrgSysCode().length() == 12){
			regCode = user.getOrgSysCode().substring(0, 6);
		}
		
		// The "admin" login id sees all notices matching the bound filter. Other users are matched
		// by org, role, id card, region code and title, with a null title sent as "".
		if(user.getLoginId().equals("admin")){
			list = rmdNoticeService.findList(notices, null);
		}else{
			if(notices.getNoticeTitle() == null){
				notices.setNoticeTitle("");
			}
			
			list = rmdNoticeService.selectObjRecmark(
					user.getCurrentOrgSysCode(), 
					user.getRoleCode(), 
					user.getIdCard(), 
					regCode, 
					notices.getNoticeTitle()
				);
		}
		// A notice qualifies only with urgentLevel "2" and dataFlag "0" and when it is active now.
		// A null start date counts as 0, already started, and a null expiry means it never
		// expires.
		for(JdoneRmdNotice rmdNotices : list) {
			long startTime = 0;
			long expireTime = 0;
			if(rmdNotices.getUrgentLevel().equals("2") && rmdNotices.getDataFlag().equals("0")) {
				if(rmdNotices.getExpireDate()!=null) {
					expireTime = rmdNotices.getExpireDate().getTime();
				}
				if(rmdNotices.getStartDate()!=null) {
					startTime = rmdNotices.getStartDate().getTime();
				}
				long sysTime = System.currentTimeMillis();
				if(sysTime >= startTime) {
					if(expireTime==0||expireTime >= sysTime) {
						lists.add(rmdNotices);
					}
				}
			}				
		}
		if(lists.size()>1) {
			lists=lists.subList(0, 1);
		}
		// The chosen notice is reloaded by id and replaces the request-bound object. With no
		// match, notices stays the object bound from the request.
		for(JdoneRmdNotice rmdNotice : lists) {
			notices = rmdNoticeService.findById(rmdNotice.getId());
		}
		// falg is true when the login id has a confirmation record for the notice, and false
		// otherwise.
		JdoneRmdNoticeConfirm confirm = rmdNoticeConfirmService.selectByMsgIdAndRecMark(notices.getId(), user.getLoginId());
		mv.addObject("falg", false);
        if (confirm != null) {
            mv.addObject("falg", true);
        }
        mv.addObject("notices", notices);
		return mv;
	}
	
	/**
	 * Resolves the frame URL in this order: the role's home page setting for the app, then the
	 * app's own indexUrl, then this server's /index/homePage.
	 */
	public Map<String,Object> getHpSetByRoleCodeAndRoleName(HttpServletRequest request,JdoneSysApp selectedApp){
		Map<String,Object>  result = new HashMap<String,Object> ();
		SessionUser user = WebContext.getSessionUser();
		JdoneSysHomePageSetting hpSet = selectedApp == null ? null : hpSetService.
				getHpSetByRoleCodeAndRoleName(user.getRoleName(), user.getRoleCode(), selectedApp.getId());
		String indexUrl ="";
		if(hpSet == null){
			if(selectedApp != null && StringUtils.isNotEmpty(selectedApp.getIndexUrl())){
				indexUrl = selectedApp.getIndexUrl();
			}else{
				indexUrl = request.getRequestURL().toString().replaceAll(request.getServletPath(), "/index/homePage");
			}
		}else{
			indexUrl = hpSet.getIndexUrl();
		}
		result.put("indexUrl", indexUrl);
	  return result;
	}
	
	/**
	 * 代理登录用户
	 */
	@RequestMapping("/userProxy")
	@ResponseBody
	public Map<String, Object> userProxy(HttpServletRequest request) {
		// The target is found by id card; a null result throws ProgramException, which this method
		// does not catch.
		String idCard = request.getParameter("idCard");
		JdoneSysUser proxyUser = sysUserService.findSysUserByIdCard(idCard);
		if(proxyUser == null){
			throw new ProgramException("用户代理失败：未找到代理用户信息或代理用户的身份证号对应多个系统帐号");
		}
		SessionUser sessionUser = WebContext.getSessionUser();
		
		String tuid = proxyUser.getId();
		// A missing urid parameter becomes "", so the target role is left blank.
		String turid = request.getParameter("urid") == null ? "" : request.getParameter("urid");
		// The current user and role become suid/surid, which proxyRestore later reads back as the
		// proxy user id and role.
		String suid = sessionUser.getUserId();
		String surid = sessionUser.getCurrentUserRoleId();

		UserLoginPrincipal principal=new UserLoginPrincipal();
		principal.setTuid(tuid);
		principal.setTurid(turid);
		principal.setSuid(suid);
		principal.setSurid(surid);
		String accessToken=jdoneSysUserLoginTokenService.applyTokenByPrincipal(principal).getAccessToken();
		
		String redirectUrl=request.getRequestURL().toString();
		String loginType=PropertiesManager.getProp("login.center.type");
		loginType=(StringUtils.isEmpty(loginType)?"local":loginType);
		if("cas".equals(loginType)) {
			String casServerPrefix = PropertiesManager.getProp("login.url.http", "");
			String serviceUrl = redirectUrl.replaceAll(request.getServletPath(), "/index");
			// Same CAS logout-then-login redirect as loginRoleSet, but with op proxy and no
			// default flag.
			String loginUrl=casServerPrefix+"/login?__lt=a&__it="+accessToken+"&__op=proxy&service="+URLEncodeUtils.encodeURL(serviceUrl);
			String loginOutUrl=casServerPrefix+"/logout?service="+URLEncodeUtils.encodeURL(loginUrl);
			redirectUrl=loginOutUrl;						
			SessionOperateUtil.invalidateSession();
		}else {
			Map<String,Object> userInfo = jdoneSysUserLoginTokenService.tokenVerify("", accessToken);
			SessionUser newSessionUser = new SessionUser();
			newSessionUser.addAttributes(userInfo);  
			SessionOperateUtil.resetSession(newSessionUser);
			// Local mode switches the session to the target user at once; the response always
			// reports success.
			redirectUrl=redirectUrl.replaceAll(request.getServletPath(), "/index");
		}
		
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("success", true);
		paramMap.put("redirectUrl", redirectUrl);
		
		return paramMap;
	}
	
	/**
	 * 取消代理登录
	 */
	@RequestMapping("/proxyRestore")
	@ResponseBody
	public Map<String, Object> proxyRestore(HttpServletRequest request) {
		SessionUser sessionUser = WebContext.getSessionUser();
		
		// The session's stored proxy user id and role become the target again, and empty
		// suid/surid make the new token carry no proxy relation.
		String tuid = sessionUser.getProxyUserId();
		String turid = sessionUser.getProxyUserRoleId();
		String suid = "";
		String surid = "";

		UserLoginPrincipal principal=new UserLoginPrincipal();
		principal.setTuid(tuid);
		principal.setTurid(turid);
		principal.setSuid(suid);
		principal.setSurid(surid);
		String accessToken=jdoneSysUserLoginTokenService.applyTokenByPrincipal(principal).getAccessToken();
		
		String redirectUrl=request.getRequestURL().toString();
		String loginType=PropertiesManager.getProp("login.center.type");
		loginType=(StringUtils.isEmpty(loginType)?"local":loginType);
		if("cas".equals(loginType)) {
			String casServerPrefix = PropertiesManager.getProp("login.url.http", "");
			String serviceUrl = redirectUrl.replaceAll(request.getServletPath(), "/index");
			// Same redirect pattern with op unproxy.
			String loginUrl=casServerPrefix+"/login?__lt=a&__it="+accessToken+"&__op=unproxy&service="+URLEncodeUtils.encodeURL(serviceUrl);
			String loginOutUrl=casServerPrefix+"/logout?service="+URLEncodeUtils.encodeURL(loginUrl);
			redirectUrl=loginOutUrl;						
			SessionOperateUtil.invalidateSession();
		}else {
			Map<String,Object> userInfo = jdoneSysUserLoginTokenService.tokenVerify("", accessToken);
			SessionUser newSessionUser = new SessionUser();
			newSessionUser.addAttributes(userInfo);  
			SessionOperateUtil.resetSession(newSessionUser);
			redirectUrl=redirectUrl.replaceAll(request.getServletPath(), "/index");
		}
		
		Map<String,Object> paramMap=new HashMap<String,Object>();
		paramMap.put("success", true);
		paramMap.put("redirectUrl", redirectUrl);
		
		return paramMap;
	}
	
}
