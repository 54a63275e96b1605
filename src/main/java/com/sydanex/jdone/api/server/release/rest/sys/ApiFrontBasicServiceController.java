/*
 * Serves the front end's basic account and lookup calls: logins by password, ID card or login ID,
 * token validation and refresh, logout, switching the active role, dynamic dictionaries and file
 * info. Most handlers delegate directly to the injected ApiFrontBasicService, and those that need
 * the caller read the session user from WebContext. Logout, token refresh and role change
 * invalidate the servlet session only after a successful result, so a failed call leaves the
 * current session usable. Role change alone works through the user and token services injected
 * here rather than through the API service.
 */
package com.sydanex.jdone.api.server.release.rest.sys;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.annotation.ApiAccessNotValidate;
import com.sydanex.framework.api.rest.RestApiBaseController;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.security.token.login.BasicUserLoginToken;
import com.sydanex.framework.security.token.login.UserLoginPrincipal;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.api.def.sys.model.DynamicDicQueryParameters;
import com.sydanex.jdone.api.def.sys.model.UsernamePasswordCredential;
import com.sydanex.jdone.api.def.sys.service.ApiFrontBasicService;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserLoginTokenService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.util.SessionOperateUtil;

import io.swagger.annotations.Api;

import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 前端基本业务接口
 */
@Api
@RestController
@RequestMapping("/api/rest/jdone/sys/ApiFrontBasicService")
public class ApiFrontBasicServiceController
		extends RestApiBaseController<ApiFrontBasicService> {

	/**
	 * Issues the new login token when the active role changes.
	 */
	@Autowired
	private JdoneSysUserLoginTokenService jdoneSysUserLoginTokenService;
	/**
	 * Loads the user and persists the current and default role IDs during a role change.
	 */
	@Autowired
	private JdoneSysUserService sysUserService;

	/**
	 * 用户登录（用户名+密码方式）
	 */
	@ApiAccessNotValidate
	@RequestMapping(value = "/loginWithPassword")
	public ApiReturnResult<String> loginWithPassword(
			UsernamePasswordCredential credential) {
		return this.service.loginWithPassword(credential);
	}

	/**
	 * 用户登录（身份证号方式）
	 */
	@ApiAccessNotValidate
	@RequestMapping(value = "/loginWithIdCard")
	public ApiReturnResult<Map<String, Object>> loginWithIdCard(String idCard) {
		return this.service.loginWithIdCard(idCard);
	}

	/**
	 * 用户登录（登录ID方式）
	 */
	@ApiAccessNotValidate
	@RequestMapping(value = "/loginWithLoginId")
	public ApiReturnResult<Map<String, Object>> loginWithLoginId(String loginId) {
		return this.service.loginWithLoginId(loginId);
	}

	/*
	 * 用户身份令牌验证，当前应用ID优先取请求头，其次取 Cookie
	 */
	@RequestMapping(value = "/loginTokenValidate")
	public ApiReturnResult<Map<String, Object>> loginTokenValidate(
			HttpServletRequest request) {
		// The header wins when it is non-empty; otherwise the app ID starts as an empty string and
		// the cookies are scanned.
		String currentAppId = StringUtils
				.isEmpty(request.getHeader("__user_caid__")) ? ""
						: request.getHeader("__user_caid__");

		if (StringUtils.isEmpty(currentAppId)) {
			Cookie[] cookies = request.getCookies();
			if (cookies != null && cookies.length > 0) {
				for (Cookie cookie : cookies) {
					// The first cookie with this name and a non-empty value is taken; a same-named
					// cookie with an empty value is skipped in favour of a later one.
					if ("__user_caid__".equals(cookie.getName())
							&& StringUtils.isNotEmpty(cookie.getValue())) {
						currentAppId = cookie.getValue();
						break;
					}
				}
			}
		}

		// If neither the header nor a cookie supplies a value, an empty app ID is passed along
		// with the session's identity token.
		return this.service.loginTokenValidate(
				WebContext.getSessionUser().getIdentityToken(), currentAppId);
	}

	/**
	 * 变更用户登陆身份
	 */
	@RequestMapping(value = "/changeLoginRole")
	public ApiReturnResult<BasicUserLoginToken> changeLoginRole(
			String userRoleId, Boolean isDefault) {
		ApiReturnResult<BasicUserLoginToken> result = ApiReturnResult
				.newResultWithData(null);
		BasicUserLoginToken token = null;
		try {
			SessionUser sessionUser = WebContext.getSessionUser();
			UserLoginPrincipal principal = new UserLoginPrincipal();
			// Both branches request a token for the session user and the chosen role; a proxy
			// login also passes the proxy user and proxy role IDs.
			if (!sessionUser.getIsProxyLogin()) {
				principal.setTuid(sessionUser.getUserId());
				principal.setTurid(userRoleId);
			} else {
				principal.setTuid(sessionUser.getUserId());
				principal.setTurid(userRoleId);
				principal.setSuid(sessionUser.getProxyUserId());
				principal.setSurid(sessionUser.getProxyUserRoleId());
			}
			token = jdoneSysUserLoginTokenService
					.applyTokenByPrincipal(principal);
			// Thrown inside the try block, so it surfaces as a failed result rather than an error
			// response.
			if (token == null)
				throw new ProgramException("设置登陆身份失败:未申请到新的令牌");
			// A missing isDefault counts as false, so the default role is left unchanged.
			Boolean isDefaultFlag = isDefault == null ? false : isDefault;
			// Only a direct login stores the role on the user record; a proxy login just receives
			// the new token.
			if (!sessionUser.getIsProxyLogin()) {
				// 设置当前登陆角色
				JdoneSysUser user = (JdoneSysUser) this.sysUserService
						.findById(principal.getTuid());
				if (user == null)
					throw new ProgramException("非法的用户ID");
				user.setCurrentUserRoleId(principal.getTurid());
				this.sysUserService.updateCurUserRoleId(user);
				// 设置默认登陆角色
				if (isDefaultFlag) {
					user.setDefaultUserRoleId(principal.getTurid());
					this.sysUserService.updateDefUserRoleId(user);
				}
			}
			result.setData(token);
		} catch (Exception e) {
			// Any failure, including the two exceptions thrown above, becomes a failed result
			// whose message appends the exception text, and the data stays null.
			result.setIsSuccess(false);
			result.setMessage("设置登陆身份失败:" + e.getMessage());
		}
		// The session is invalidated only on success; after a failure the existing session is
		// kept.
		if (result.getIsSuccess())
			SessionOperateUtil.invalidateSession();
		return result;
	}

	/**
	 * 用户注销
	 */
	@RequestMapping(value = "/logout")
	public ApiReturnResult<String> logout() {
		SessionUser sessionUser = WebContext.getSessionUser();
		ApiReturnResult<String> result = this.service
				.logout(sessionUser.getIdentityToken());
		// If the service reports that logout failed, the session survives.
		if (result.getIsSuccess())
			SessionOperateUtil.invalidateSession();
		return result;
	}

	/**
	 * 刷新令牌
	 */
	@RequestMapping(value = "/refreshToken")
	public ApiReturnResult<BasicUserLoginToken> refreshToken() {
		SessionUser sessionUser = WebContext.getSessionUser();
		ApiReturnResult<BasicUserLoginToken> result = this.service
				.refreshToken(sessionUser.getRefreshToken());
		// As with logout, a failed refresh leaves the session in place.
		if (result.getIsSuccess())
			SessionOperateUtil.invalidateSession();
		return result;
	}

	/**
	 * 查询动态字典
	 */
	@ApiAccessNotValidate
	@RequestMapping(value = "/getDynamicDicData")
	public ApiReturnResult<Map<String, Object>> getDynamicDicData(
			DynamicDicQueryParameters params) {
		return this.service.getDynamicDicData(params);
	}

	/**
	 * 获取文件上传请求地址
	 */
	@RequestMapping(value = "/getUploadUrl")
	public ApiReturnResult<Map<String, Object>> getUploadUrl() {
		SessionUser sessionUser = WebContext.getSessionUser();
		// The upload URL is chosen by the session user's current org code.
		return this.service.getUploadUrl(sessionUser.getCurrentOrgSysCode());
	}

	/**
	 * 通过业务ID获取文件
	 */
	@ApiAccessNotValidate
	@RequestMapping(value = "/getFilesInfoByBizId")
	public ApiReturnResult<List<Map<String, String>>> getFilesInfoByBizId(
			@RequestParam("bid") String bizId,
			@RequestParam(value = "btype", required = false) String bizType) {
		// btype is optional, so Spring passes null when it is absent.
		return this.service.getFilesInfoByBizId(bizId, bizType);
	}

}
