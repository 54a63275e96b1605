/*
 * Wraps reads and teardown of the logged-in user kept in the web session. getValidateSessionUser
 * returns the current SessionUser only when isLegalSession finds its role id, org code and role
 * code all non-empty. invalidateSession clears the stored current role of a non-proxy user,
 * removes the cached user and assertion attributes through resetSession, then ends the HTTP
 * session. resetSession can also store a new user under the same attribute name.
 */
package com.sydanex.jdone.modules.sys.util;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysUserServiceImp;

import javax.servlet.http.HttpServletRequest;

/**
 *	<pre>
 * 封装session操作,请调用以下类的api
 * getValidateSessionUser
 * invalidateSession
 * <pre>
 */
public class SessionOperateUtil {	
	
	public static void setSessionUserLoginRole(String userRoleId,Boolean isDefult){
	}

	public static SessionUser getValidateSessionUser() {
		SessionUser sessionUser= WebContext.getSessionUser();
		if(sessionUser==null)return null;
		if(!isLegalSession(sessionUser))sessionUser=null;
		return sessionUser;
	}
	
	public static void invalidateSession() {
		SessionUser sessionUser= WebContext.getSessionUser();
		if(sessionUser==null)return;
		// For a proxy login the proxy user id is picked, but the update below runs only for
		// non-proxy logins, so there it always uses getUserId.
		String userId=sessionUser.getIsProxyLogin()?sessionUser.getProxyUserId():sessionUser.getUserId();
		//代理登陆可能currentUserRoleId为空
		if(!sessionUser.getIsProxyLogin()&&StringUtils.isNotEmpty(sessionUser.getCurrentUserRoleId())){
			JdoneSysUserService userService = (JdoneSysUserService) ServiceContext
					.getServiceByClass(JdoneSysUserServiceImp.class);
			JdoneSysUser user = (JdoneSysUser)userService.findById(userId);
			if(user!=null){
				user.setCurrentUserRoleId("");
				userService.updateCurUserRoleId(user);
			}else{
				// The throw comes before resetSession and invalidate, so an unknown user id leaves
				// the session intact.
				throw new ProgramException("非法的用户");
			}
		}
		
		resetSession(null);
		HttpServletRequest request= WebContext.getRequestContext();
		request.getSession().invalidate(); 
	}
	
	public static boolean isLegalSession(SessionUser sessionUser){
		if(sessionUser==null)return false;
		if(StringUtils.isEmpty(sessionUser.getCurrentUserRoleId()))return false;
		if(StringUtils.isEmpty(sessionUser.getCurrentOrgSysCode()))return false;
		if(StringUtils.isEmpty(sessionUser.getRoleCode()))return false;
		return true;
	}
	/** 
	 * 常量session_user同步操作
	 */
	public static void resetSession(SessionUser sessionUser){
		HttpServletRequest request= WebContext.getRequestContext();
		// Old attributes are removed before any new user is stored, so passing null only clears
		// both the user and the assertion attribute.
		if(request==null)return;
		request.removeAttribute("_const_session_user_");
		request.getSession().removeAttribute("_const_session_user_");
		request.removeAttribute("_const_cas_assertion_");
		request.getSession().removeAttribute("_const_cas_assertion_");
		if(sessionUser!=null){
			request.setAttribute("_const_session_user_", sessionUser);
			request.getSession().setAttribute("_const_session_user_", sessionUser);
		}
	}
	

}
