/*
 * Fills in the session user's organization, current-role and account details before a handler
 * runs, and stores the result in the HTTP session. preHandle first looks for a SessionUser cached
 * under "LOGIN_IDN_" plus the user id. Only when none is found does it load the user record and
 * its organization through the service lookup. It then copies their fields, with those of the role
 * whose id matches the record's current role id, onto the existing session user object.
 * afterCompletion is overridden with an empty body, so the inherited operation logging does not
 * run where this interceptor is registered.
 */
package com.sydanex.jdone.common.interceptor.mvc;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.CacheUtil;
import com.sydanex.framework.core.obj.UserRoleObj;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysOrgServiceImp;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysUserServiceImp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * cas单点登录拦截器
 * @className CasUserLoginInterceptor.java
 * @package com.sydanex.jdone.common.interceptor.mvc
 */
public class CasUserLoginInterceptor extends WebRequestInterceptor {


	@Override
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
		 
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response,
			Object handler, ModelAndView modelAndView) throws Exception {
		
	}

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		 
		// Assumes a session user is already present; its role array is read before any lookup and
		// is later written back unchanged.
		SessionUser user = WebContext.getSessionUser();
		UserRoleObj[] roles = user.getUserRoles();
		SessionUser currentUser = null;
		Object object = CacheUtil.getValue("LOGIN_IDN_"+user.getUserId());
		// Only a cached SessionUser is used; any other cached value falls through to the database
		// path.
		if(object != null && !"".equals(object) && object instanceof SessionUser){
			currentUser = (SessionUser)object;
		}
		if(currentUser == null){
			JdoneSysUserService service = (JdoneSysUserService) ServiceContext
					.getServiceByClass(JdoneSysUserServiceImp.class);
			JdoneSysOrgService orgService = (JdoneSysOrgService)ServiceContext.getServiceByClass(
					JdoneSysOrgServiceImp.class);
			JdoneSysUser sysuser = (JdoneSysUser)service.findById(user.getUserId());
			if(sysuser == null){
				// Returning false makes Spring's dispatcher skip the handler, so a user id with no
				// matching record ends the request here.
				return false;
			}
			JdoneSysOrg org = orgService.findByCode(sysuser.getOrgCode());
			// The session user object itself is filled in, so its fields change in place rather
			// than on a copy.
			currentUser = user ;
			String userRoleId = sysuser.getCurrentUserRoleId();
			currentUser.setOrgSysCode(org.getSysCode());
			currentUser.setOrgCode(org.getCode());
			currentUser.setOrgLevel(org.getLevel());
			currentUser.setOrgName(org.getName());
			currentUser.setDwlx(org.getJzfl());
			for (UserRoleObj role: roles) {
				// Each role whose id equals the record's current role id overwrites the current-*
				// fields; if none match, those fields keep whatever the session user already held.
				if(role.getId().equals(userRoleId)){
					currentUser.setCurrentOrgSysCode(role.getOrgSysCode());
					currentUser.setCurrentOrgCode(role.getOrgCode());
					currentUser.setCurrentOrgName(role.getOrgName());
					currentUser.setCurrentDwlx(role.getDwlx());
					currentUser.setCurrentOrgLevel(role.getOrgLevel());
					currentUser.setCurrentUserRoleId(userRoleId);
					// A role without its own org system code falls back to the user's home
					// organization, e.g. an empty role code leaves the current org code equal to
					// org.getCode().
					if(StringUtils.isEmpty(role.getOrgSysCode())){
						currentUser.setCurrentOrgSysCode(currentUser.getOrgSysCode());
						currentUser.setCurrentOrgCode(currentUser.getOrgCode());
						currentUser.setCurrentOrgName(currentUser.getOrgName());
						currentUser.setCurrentDwlx(currentUser.getDwlx());
						currentUser.setCurrentOrgLevel(currentUser.getOrgLevel());
					}
					currentUser.setRoleCode(role.getRoleCode());
					currentUser.setRoleName(role.getRoleName());
					currentUser.setIsAdmin(role.getIsAdmin());
					currentUser.setIsSuperAdmin(role.getIsSuperAdmin());
					currentUser.setRoleLevel(role.getRoleLevel());
				}
			}
			currentUser.setDefaultUserRoleId(sysuser.getDefaultUserRoleId());
			currentUser.setIdCard(sysuser.getIdCard());
			currentUser.setLoginId(sysuser.getLoginId());
			currentUser.setName(sysuser.getName());
			currentUser.setUserId(sysuser.getId());
			currentUser.setSex(sysuser.getSex());
			currentUser.setUserRoles(roles);
		}
		user = currentUser;
		// The session attribute is set on every request that passes, whether the user came from
		// the cache or was just built.
		WebContext.getRequestContext().getSession().setAttribute("_const_session_user_", user);
		return true;
		 
	}

}
