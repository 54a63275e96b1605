/*
 * Issues, validates, refreshes and revokes third-party OAuth tokens by calling a remote OAuth
 * server, then turns a validated token into a session object. The server's URI prefix comes from
 * the "oauth.server.uri.prefix" property. The grant, check and refresh methods send form
 * parameters through the one HttpRequestExecutor held by this instance and wrap the response body
 * in a ThirdPartyOauthToken. An "error" key in any response becomes a ProgramException.
 * buildAuthorizeObject reads the token's "type" and "uid" additional info, loads the matching
 * system user, builds a user-info map with org and role data, picks a login role and applies for a
 * user login token.
 */
package com.sydanex.jdone.common.security.oauth.token;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.obj.UserRoleObj;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.httpclient.client.HttpRequestExecutor;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.security.oauth.OauthSession;
import com.sydanex.framework.security.oauth.token.ThirdPartyOauthToken;
import com.sydanex.framework.security.oauth.token.ThirdPartyOauthTokenPrincipal;
import com.sydanex.framework.security.token.AbstractFrameworkTokenManager;
import com.sydanex.framework.security.token.login.BasicUserLoginToken;
import com.sydanex.framework.security.token.login.UserLoginPrincipal;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUserRole;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserLoginTokenService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserRoleService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@SuppressWarnings("unchecked")
@Component
public class ThirdPartyOauthTokenManager extends AbstractFrameworkTokenManager<ThirdPartyOauthToken> {
	private Logger logger = LoggerFactory.getLogger(ThirdPartyOauthTokenManager.class);
	/** OAUTH服务地址前缀的配置项名称 */
	private final static String OAUTH_SERVER_URI_PREFIX_PROP_NAME = "oauth.server.uri.prefix";
	/** HTTP通讯 */
	private HttpRequestExecutor httpRequestExecutor = null;
	/** OAUTH服务地址前缀 */
	private String oauthServerUriPrefix = "";

	@Autowired
	private JdoneSysUserService jdoneSysUserService;

	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;

	@Autowired
	private JdoneSysUserRoleService jdoneSysUserRoleService;

	@Autowired
	private JdoneSysRoleService jdoneSysRoleService; 
	
	@Autowired
	private JdoneSysUserLoginTokenService tokenService;
	
	/**
	 * The prefix is read once, at construction, so an empty value only fails later, when a remote
	 * call asks for it. With the HTTP-200 enforcement switched off, the methods below judge the
	 * outcome from the response body instead.
	 */
	public ThirdPartyOauthTokenManager() {
		super();
		oauthServerUriPrefix = PropertiesManager.getProp(OAUTH_SERVER_URI_PREFIX_PROP_NAME, "");
		httpRequestExecutor = new HttpRequestExecutor();
		httpRequestExecutor.setIsSuccessForceStatusHttpScOk(false);
	}

	/**
	 * Requests a client_credentials token. The principal must be a ThirdPartyOauthTokenPrincipal
	 * with a client id, a secret and non-empty additional info, or a ProgramException is thrown
	 * before any call. The additional info travels as a JSON string in the "__additionalInfo"
	 * parameter, and scope is sent only when set.
	 */
	@Override
	public ThirdPartyOauthToken grantToken(Object principal) {
		ThirdPartyOauthTokenPrincipal oauthPrincipal = (ThirdPartyOauthTokenPrincipal)principal;
		if(
			oauthPrincipal == null
			|| StringUtils.isEmpty(oauthPrincipal.getClientId())
			|| StringUtils.isEmpty(oauthPrincipal.getClientSecret())
			|| oauthPrincipal.getAdditionalInfo().size() == 0
		) {
			throw new ProgramException("accessToken生成失败：生成令牌需要的关键信息缺失，请核查报送过来的数据是否有缺失！");
		}
		//访问OAUTH服务，申请令牌
		ThirdPartyOauthToken token = null;
		try {
			httpRequestExecutor.addRequestParameter("__additionalInfo", JsonUtil.getJsonString(oauthPrincipal.getAdditionalInfo()));
			httpRequestExecutor.addRequestParameter("client_id", oauthPrincipal.getClientId());
			httpRequestExecutor.addRequestParameter("client_secret", oauthPrincipal.getClientSecret());
			httpRequestExecutor.addRequestParameter("grant_type", "client_credentials");
			if(StringUtils.isNotEmpty(oauthPrincipal.getScope())) {
				httpRequestExecutor.addRequestParameter("scope", oauthPrincipal.getScope());
			}
			String responseBody = httpRequestExecutor.doPostRetrunString(this.getOauthServerUriPrefix()+"/oauth/token");
			token = new ThirdPartyOauthToken(responseBody);
			// An error body still parses into a token, so the "error" key must be checked here.
			// The exception it raises is caught below together with any network or parse failure,
			// logged, and rethrown wrapped in a general issue-failed ProgramException, so the
			// server's error text reaches callers only through the cause.
			if(token.getSourceMap().containsKey("error")) {
				throw new ProgramException(token.getSourceMap().get("error")+" "+token.getSourceMap().get("error_description"));
			}
		} catch (Exception e) {
			logger.error("accessToken颁发失败：{}",e.getMessage());
			throw new ProgramException("accessToken颁发失败！", e);
		}
		
		return token;
	}

	/**
	 * Validates an access token with a GET to <prefix>/oauth/check_token, passing it as the
	 * "token" parameter. The argument must be a non-empty String. The returned token holds
	 * whatever the check endpoint reports, and an "error" key is handled as in grantToken.
	 */
	@Override
	public ThirdPartyOauthToken checkToken(Object accessToken) {
		if(StringUtils.isEmpty((String)accessToken) ) {
			throw new ProgramException("accessToken校验失败：token不能为空！");
		}
		httpRequestExecutor.addRequestParameter("token", accessToken);
		//访问OAUTH服务，校验token
		ThirdPartyOauthToken token = null;
		try {
			String responseBody = httpRequestExecutor.doGetRetrunString(this.getOauthServerUriPrefix()+"/oauth/check_token");
			token = new ThirdPartyOauthToken(responseBody);
			if(token.getSourceMap().containsKey("error")) {
				throw new ProgramException(token.getSourceMap().get("error")+" "+token.getSourceMap().get("error_description"));
			}
		} catch (Exception e) {
			logger.error("accessToken校验失败：{}",e.getMessage());
			throw new ProgramException("accessToken校验失败！", e);
		}
		return token;
	}

	/**
	 * Applies the same principal checks as grantToken and additionally needs a non-empty String
	 * "refresh_token" entry in the additional info. It then posts a refresh_token grant to the
	 * same /oauth/token endpoint. Unlike grantToken, neither scope nor the rest of the additional
	 * info is sent.
	 */
	@Override
	public ThirdPartyOauthToken refreshToken(Object principal) {
		ThirdPartyOauthTokenPrincipal oauthPrincipal = (ThirdPartyOauthTokenPrincipal)principal;
		if(
			oauthPrincipal == null
			|| StringUtils.isEmpty(oauthPrincipal.getClientId())
			|| StringUtils.isEmpty(oauthPrincipal.getClientSecret())
			|| oauthPrincipal.getAdditionalInfo().size() == 0
		) {
			throw new ProgramException("令牌刷新失败：刷新令牌需要的关键信息缺失，请核查报送过来的数据是否有缺失！");
		}
		Object refreshToken = oauthPrincipal.getAdditionalInfo().get("refresh_token");
		if(StringUtils.isEmpty((String)refreshToken)) {
			throw new ProgramException("令牌刷新失败：refresh_token不能为空！");
		}
		
		httpRequestExecutor.addRequestParameter("refresh_token", refreshToken);
		httpRequestExecutor.addRequestParameter("client_id", oauthPrincipal.getClientId());
		httpRequestExecutor.addRequestParameter("client_secret", oauthPrincipal.getClientSecret());
		httpRequestExecutor.addRequestParameter("grant_type", "refresh_token");
		//访问OAUTH服务，刷新令牌
		ThirdPartyOauthToken token = null;
		try {
			String responseBody = httpRequestExecutor.doPostRetrunString(this.getOauthServerUriPrefix()+"/oauth/token");
			token = new ThirdPartyOauthToken(responseBody);
			if(token.getSourceMap().containsKey("error")) {
				throw new ProgramException(token.getSourceMap().get("error")+" "+token.getSourceMap().get("error_description"));
			}
		} catch (Exception e) {
			logger.error("令牌刷新失败：{}",e.getMessage());
			throw new ProgramException("令牌刷新失败！", e);
		}
		
		return token;
	}

	/**
	 * Revokes an access token with a GET to <prefix>/token/logout, passing it as parameter "t".
	 * The response is read as a JSON map whose "isSuccess" must be true; false throws with the
	 * map's "message", while a null map counts as success. Every failure is logged and rethrown
	 * wrapped.
	 */
	public void removeToken(Object accessToken) {
		if(StringUtils.isEmpty((String)accessToken) ) {
			throw new ProgramException("令牌删除失败：token不能为空！");
		}
		//访问OAUTH服务，删除令牌
		try {
			httpRequestExecutor.addRequestParameter("t", accessToken);
			String responseBody = httpRequestExecutor.doGetRetrunString(this.getOauthServerUriPrefix()+"/token/logout");
			@SuppressWarnings("rawtypes")
			Map result = JsonUtil.jsonStringToMap(responseBody);
			if(result != null) {
				if(!(boolean)result.get("isSuccess")) {
					throw new ProgramException((String)result.get("message"));
				}
			}									
		} catch (Exception e) {
			logger.error("令牌删除失败：{}",e.getMessage());
			throw new ProgramException("令牌删除失败！", e);
		}
	}
	
	
	/**
	 * Returns null for a null token, otherwise an OauthSession holding the token. Application
	 * tokens, and tokens with no "uid", get no session user. For user tokens, "type" decides
	 * whether uid is looked up as a user id, an ID card number or a login id, and any other type
	 * throws.
	 */
	@Override
	public Object buildAuthorizeObject(ThirdPartyOauthToken token) {
		Object oauthSession = null;
		if(token == null) return oauthSession;
		oauthSession = new OauthSession();
		((OauthSession)oauthSession).setToken(token);
		
		//应用类型的令牌，只生成非用户的session
		String type = (String) token.getAdditionalInfo("type");
		if("oauth-token-application".equals(type)) {
			return oauthSession;
		}
		
		//生成用户session
		JdoneSysUser user = null;
		String uid = (String) token.getAdditionalInfo("uid");
		if(StringUtils.isNotEmpty(uid)) {
			if("oauth-token-user-login-id".equals(type)) {
				user = (JdoneSysUser) jdoneSysUserService.findById(uid);
			}else if("oauth-token-user-login-id_card".equals(type)) {
				user = jdoneSysUserService.findSysUserByIdCard(uid);
			}else if("oauth-token-user-login-login_id".equals(type)) {
				user = jdoneSysUserService.findByLoginId(uid);
			}else {
				throw new ProgramException("非法的令牌类型:"+type);
			}			
			
			// If the lookup finds nobody, getUserInfoByJdoneSysUser throws BizDataException, so a
			// user token whose uid matches no user yields no session at all.
			Map<String,Object> userInfo = this.getUserInfoByJdoneSysUser(user);
			
			// Order matters here. setUserLoginInfo writes the current org, role and admin fields
			// into the map before SessionUser copies it. The session user's id and current role id
			// then feed the login-token principal.
			this.setUserLoginInfo(userInfo);
			SessionUser sessionUser = new SessionUser();
			sessionUser.addAttributes(userInfo);
			
			UserLoginPrincipal principal = new UserLoginPrincipal();
			principal.setTuid(sessionUser.getUserId());
			principal.setTurid(sessionUser.getCurrentUserRoleId());
			// A null login token leaves the session user without an identity token instead of
			// failing.
			BasicUserLoginToken userLoginToken = tokenService.applyTokenByPrincipal(principal);
			if(userLoginToken != null) {
				sessionUser.setIdentityToken(userLoginToken.getAccessToken());
			}
			
			((OauthSession)oauthSession).setSessionUser(sessionUser);
		}
		
		return oauthSession;
	}
	
	/**
	 * Requires a user with an orgSysCode that resolves to an org, otherwise throws
	 * BizDataException. The password, audit fields and data flag are blanked on the entity itself
	 * before its root properties are copied, so the caller's user object is changed as well. The
	 * org's jzfl and level are added as "dwlx" and "orgLevel".
	 */
	private Map<String,Object> getUserInfoByJdoneSysUser(JdoneSysUser user) {
		if(user == null) throw new BizDataException("user not found.");
		
		//补充单位信息
		if(StringUtils.isEmpty(user.getOrgSysCode())) throw new BizDataException("用户数据缺失:用户信息中没有orgSysCode");
		JdoneSysOrg userOrg = jdoneSysOrgService.findBySysCode(user.getOrgSysCode());
		if(userOrg == null) throw new BizDataException("非法的用户"+user.getName()+":未匹配到对应的单位"+user.getOrgSysCode());
		
		Map<String, Object> userData = new HashMap<String, Object>(0);
		try {
			//角色将在下一步进行重新计算并主语，所以不需要通过引用传递进userData中了
			user.setLoginPsd("");
			user.setCreateTime(null);
			user.setCreateUserId("");
			user.setUpdateTime(null);
			user.setUpdateUserId("");
			user.setDataFlag("");
			userData.putAll(PropertyUtil.getObjectRootProps(user));
			userData.put("dwlx", userOrg.getJzfl());
			userData.put("orgLevel", userOrg.getLevel());
			userData.put("userRoles", "[]");
		} catch (Exception e) {
			logger.error("补充用户信息失败:"+e.getMessage(), new Object[0]);
			throw new ProgramException("补充用户信息失败:"+e.getMessage());
		}
		
		//补充角色信息
		List<UserRoleObj> userRolesObjList = this.getUserRoleObjListByUserId(user.getId());
		// A user with no role records ends up with "userRoles" as "[]", which setUserLoginInfo
		// then rejects. If serialization fails, the "[]" placeholder put earlier stays.
		if(userRolesObjList == null) {
			userRolesObjList = new ArrayList<UserRoleObj>(0);
		}
		try {
			userData.put("userRoles", JsonUtil.getJsonString(userRolesObjList.toArray()));
		} catch (Exception e) {
			logger.error("用户角色信息转json失败:"+e.getMessage(), new Object[0]);
		}
		
		return userData;
	}
	
	/**
	 * 设置用户登录信息
	 * @param userInfo 用户信息，其中userRoles为UserRoleObj集合的json字符串
	 */
	private void setUserLoginInfo(Map<String,Object> userInfo) {
		// An empty "userRoles" is normalised to "[]" so parsing succeeds. An empty or unparsable
		// role list then throws, so a user without roles cannot get a session.
		if(StringUtils.isEmpty((String)userInfo.get("userRoles"))) {
			userInfo.put("userRoles", "[]");
		}			
		List<UserRoleObj> userRolesObjList = new ArrayList<UserRoleObj>(0);
		try {
			userRolesObjList = JsonUtil.getListFromJsonString((String)userInfo.get("userRoles"), UserRoleObj.class);
		} catch (Exception e) {
			throw new ProgramException(e);
		}
		if(userRolesObjList == null || userRolesObjList.size()==0) {
			throw new ProgramException("该用户还未授予相应的登录角色");
		}
		
		//确定用户的登录角色：依次取当前角色、默认角色，都不匹配时取第1个角色
		String turid = "";
		// turid starts empty, and an empty id always returns null, so the real search starts with
		// currentUserRoleId. Example: roles [A, B] with no current id and default "B" select B;
		// with default "C", A is selected.
		UserRoleObj selectedUserRole = this.getUserRoleObjFromListByUrid(turid, userRolesObjList);
		if(selectedUserRole == null) {
			turid = (String)userInfo.get("currentUserRoleId");
			selectedUserRole = this.getUserRoleObjFromListByUrid(turid, userRolesObjList);
			if(selectedUserRole == null) {
				turid = (String)userInfo.get("defaultUserRoleId");
				selectedUserRole = this.getUserRoleObjFromListByUrid(turid, userRolesObjList);
				if(selectedUserRole == null) {
					if(userRolesObjList != null && userRolesObjList.size() > 0) {
						selectedUserRole = userRolesObjList.get(0);
						turid = selectedUserRole.getId();
					}
				}
			}
		}
		this.setUserLoginRole(userInfo, turid, userRolesObjList);
	}
	
	/**
	 * Linear search on UserRoleObj id, which holds the user-role record id rather than the role
	 * id. It returns the first match, or null for an empty id, an empty list or no match.
	 */
	private UserRoleObj getUserRoleObjFromListByUrid(String urid, List<UserRoleObj> userRolesObjList){
		UserRoleObj result = null;
		if(StringUtils.isEmpty(urid)) return result;
		if(userRolesObjList == null || userRolesObjList.size() == 0) return result;
		for(UserRoleObj userRoleObj : userRolesObjList) {
			if(userRoleObj.getId().equals(urid)) {
				result = userRoleObj;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 根据角色列表设置用户登录的角色及单位信息
	 * @param userInfo
	 * @param userRoleId
	 * @param userRolesObjList
	 */
	private void setUserLoginRole(Map<String,Object> userInfo, String userRoleId, List<UserRoleObj> userRolesObjList) {
		// Aggregates over all of the user's roles, not only the selected one. isAdmin and
		// isSuperAdmin are true if any role has them. Role codes and names are de-duplicated in
		// order and joined with commas. roleLevel is the smallest non-null level, starting from
		// 40: levels 30 and null give 30, while a single level of 50 gives 40.
		UserRoleObj selectedUserRole = null;
		boolean isAdmin = false;
		boolean isSuperAdmin = false;
		Integer roleLevel = 40;
		List<String> roleCodeList = new ArrayList<String>(0);
		List<String> roleNameList = new ArrayList<String>(0);
		for(UserRoleObj userRoleObj : userRolesObjList) {
			if(selectedUserRole == null && userRoleObj.getId().equals(userRoleId)) {selectedUserRole = userRoleObj;}
			if(!isAdmin && userRoleObj.getIsAdmin()) {isAdmin = true;}
			if(!isSuperAdmin && userRoleObj.getIsSuperAdmin()) {isSuperAdmin = true;}
			
			if(!roleCodeList.contains(userRoleObj.getRoleCode())) {roleCodeList.add(userRoleObj.getRoleCode());}
			if(!roleNameList.contains(userRoleObj.getRoleName())) {roleNameList.add(userRoleObj.getRoleName());}
			if(userRoleObj.getRoleLevel() != null && userRoleObj.getRoleLevel() < roleLevel) {roleLevel = userRoleObj.getRoleLevel();}
		}
		String roleCode = StringUtils.arrayToString(roleCodeList.toArray(new String[0]), ",");
		String roleName = StringUtils.arrayToString(roleNameList.toArray(new String[0]), ",");
		
		// The selected role's org data is used only when it carries an orgSysCode. Otherwise the
		// current-org fields copy the user's own org values already in the map.
		if(selectedUserRole != null && StringUtils.isNotEmpty(selectedUserRole.getOrgSysCode())) {//角色存在且单位类型正常，则用角色信息
			userInfo.put("currentDwlx", selectedUserRole.getDwlx());
			userInfo.put("currentOrgLevel", selectedUserRole.getOrgLevel());
			userInfo.put("currentOrgCode", selectedUserRole.getOrgCode());
			userInfo.put("currentOrgName", selectedUserRole.getOrgName());			
			userInfo.put("currentOrgSysCode", selectedUserRole.getOrgSysCode());
		}else {//角色不存或单位类型异常，则用个人检索到的单位信息
			userInfo.put("currentDwlx", userInfo.get("dwlx"));
			userInfo.put("currentOrgLevel", userInfo.get("orgLevel"));
			userInfo.put("currentOrgCode", userInfo.get("orgCode"));
			userInfo.put("currentOrgName", userInfo.get("orgName"));			
			userInfo.put("currentOrgSysCode", userInfo.get("orgSysCode"));
		}
		userInfo.put("currentUserRoleId", "");
		userInfo.put("isAdmin", isAdmin);
		userInfo.put("isSuperAdmin", isSuperAdmin);
		userInfo.put("roleCode", roleCode);
		userInfo.put("roleLevel", roleLevel);
		userInfo.put("roleName", roleName);
	}
	
	
	/**
	 * Converts the user's user-role records into UserRoleObj values, returning null for an empty
	 * id or when no records exist. Each record costs one role lookup, plus one org lookup when it
	 * has an orgSysCode. A missing org gives dwlx "" and org level 40. A missing role gives level
	 * 40 and no admin flags, and the admin flags are true only when the stored value equals 1.
	 */
	private List<UserRoleObj> getUserRoleObjListByUserId(String userId) {
		List<UserRoleObj> resultList = null;
		if(StringUtils.isEmpty(userId)) return null;
		JdoneSysUserRole sysUserRole = new JdoneSysUserRole();
		sysUserRole.setUserId(userId);
		List<JdoneSysUserRole> userRoles = jdoneSysUserRoleService.findList(sysUserRole, null);
		if(userRoles != null && userRoles.size() > 0) {
			resultList = new ArrayList<UserRoleObj>(0);
			UserRoleObj roleObj = null;
			for(JdoneSysUserRole userRole : userRoles) {
				//赋值			
				roleObj = new UserRoleObj();
				//角色-用户表ID
				roleObj.setId(userRole.getId());
				//组织机构 - 代码
				roleObj.setOrgCode(userRole.getFgOrgCode());
				//组织机构 - 名称
				roleObj.setOrgName(userRole.getFgOrgName());
				//组织机构 - 唯一代码
				String orgSysCode = userRole.getFgOrgSysCode();
				roleObj.setOrgSysCode(orgSysCode);
				// With no orgSysCode, dwlx and orgLevel stay unset, and setUserLoginRole later
				// falls back to the user's own org for such a role.
				if(StringUtils.isNotEmpty(orgSysCode)) {
					JdoneSysOrg sysOrg = jdoneSysOrgService.findBySysCode(orgSysCode);
					roleObj.setDwlx((sysOrg == null?"":sysOrg.getJzfl()));
					roleObj.setOrgLevel((sysOrg == null?40:sysOrg.getLevel()));
				}
				
				//角色ID
				roleObj.setRoleId(userRole.getRid());
				//角色代码
				roleObj.setRoleCode(userRole.getRoleCode());
				//角色名称
				roleObj.setRoleName(userRole.getRoleName());
				//角色级别				
				JdoneSysRole sysRole = (JdoneSysRole) jdoneSysRoleService.findById(userRole.getRid());
				roleObj.setRoleLevel((sysRole == null?40:sysRole.getLevel()));
				//是否系统管理员
				boolean isAdminRole = (sysRole != null && sysRole.getIsAdmin()==1);
				roleObj.setIsAdmin(isAdminRole);
				//是否超级管理员
				boolean isSuperAdminRole = (sysRole != null && sysRole.getIsSuperAdmin()==1);
				roleObj.setIsSuperAdmin(isSuperAdminRole);
				
				//加入集合				
				resultList.add(roleObj);
			}
		}
		return resultList;
	}

	/**
	 * 返回oauth服务地址前缀
	 */
	private String getOauthServerUriPrefix() {
		// Checked on every remote request, so a missing property shows up then rather than at
		// startup. Inside the try blocks of the token methods, this exception is wrapped like any
		// other failure.
		if(StringUtils.isEmpty(this.oauthServerUriPrefix)) {
			throw new ProgramException("TokenManager未设置oauth server认证服务地址！");
		}
		return this.oauthServerUriPrefix;
	}

}
