/*
 * Issues, refreshes and verifies user login tokens, and turns a verified token into a map of user,
 * organization and role details. The three applyToken entry points find a user by id card, id or
 * login id. Each puts that user's id and the requested user-role id into a principal and hands it
 * to applyTokenByPrincipal, which asks the token manager for a token. tokenVerify works the other
 * way: it checks the token, loads the user and its user-role records into a map, then picks the
 * active role and copies its organization and role fields into the map. Every token call goes
 * through getTokenManager, which registers a default JWT manager with the shared factory the first
 * time none is found.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.obj.UserRoleObj;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.security.token.FrameworkTokenManager;
import com.sydanex.framework.security.token.FrameworkTokenManagerFactory;
import com.sydanex.framework.security.token.login.BasicUserLoginToken;
import com.sydanex.framework.security.token.login.DefaultUserLoginJwtTokenManager;
import com.sydanex.framework.security.token.login.UserLoginPrincipal;
import com.sydanex.framework.security.token.login.UserLoginToken;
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

/**
 * Spring injects the user, organization, user-role and role services; none of the fields is
 * reassigned after injection, so each call works only from its arguments and those lookups.
 */
public class JdoneSysUserLoginTokenServiceImp implements JdoneSysUserLoginTokenService {
	private Logger logger = LoggerFactory.getLogger(JdoneSysUserLoginTokenServiceImp.class);
	@Autowired
	private JdoneSysUserService jdoneSysUserService;
	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;
	@Autowired
	private JdoneSysUserRoleService jdoneSysUserRoleService;
	@Autowired
	private JdoneSysRoleService jdoneSysRoleService;
	@Override
	public String applyForToken(String st,String idCard) {
		return applyTokenByIdCard(idCard,"");
	}
	@Override
	public boolean delayToken(String st, String token) {
		return false;
	}
	@Override
	public String applyTokenByIdCard(String userIdCard, String userRoleId) {
		if(StringUtils.isEmpty(userIdCard)) {
			throw new BizDataException("user idcard is null.");
		}
		JdoneSysUser user = jdoneSysUserService.findSysUserByIdCard(userIdCard);
		if(user == null) {
			throw new BizDataException("user not found.");
		}
		UserLoginPrincipal userLoginPrincipal = new UserLoginPrincipal();
		userLoginPrincipal.setTuid(user.getId());
		userLoginPrincipal.setTurid(userRoleId);
		return applyTokenByPrincipal(userLoginPrincipal).getAccessToken();
	}
	@Override
	public String applyTokenByUserId(String userId, String userRoleId) {
		if(StringUtils.isEmpty(userId)) {
			throw new BizDataException("user id is null.");
		}
		JdoneSysUser user = jdoneSysUserService.findById(userId);
		if(user == null) {
			throw new BizDataException("user not found.");
		}
		UserLoginPrincipal userLoginPrincipal = new UserLoginPrincipal();
		userLoginPrincipal.setTuid(user.getId());
		userLoginPrincipal.setTurid(userRoleId);
		return applyTokenByPrincipal(userLoginPrincipal).getAccessToken();
	}
	@Override
	public String applyTokenByLoginId(String userLoginId, String userRoleId) {
		if(StringUtils.isEmpty(userLoginId)) {
			throw new BizDataException("user id is null.");
		}
		JdoneSysUser user = jdoneSysUserService.findByLoginId(userLoginId);
		if(user == null) {
			throw new BizDataException("user not found.");
		}
		UserLoginPrincipal userLoginPrincipal = new UserLoginPrincipal();
		userLoginPrincipal.setTuid(user.getId());
		userLoginPrincipal.setTurid(userRoleId);
		return applyTokenByPrincipal(userLoginPrincipal).getAccessToken();
	}
	@Override
	public BasicUserLoginToken applyTokenByPrincipal(UserLoginPrincipal userLoginPrincipal) {
		FrameworkTokenManager<UserLoginToken> tonenManager = getTokenManager();
		UserLoginToken token = tonenManager.grantToken(userLoginPrincipal);
		if(token == null) {
			throw new BizDataException("未申请到令牌，请检查相应参数的值.");
		}
		BasicUserLoginToken currentUserLoginToken = new BasicUserLoginToken();
		currentUserLoginToken.setAccessToken(token.getAccessToken());
		currentUserLoginToken.setRefreshToken(token.getRefreshToken());
		currentUserLoginToken.setExpires(token.getExpires());
		return currentUserLoginToken;
	}
	@Override
	public BasicUserLoginToken refreshToken(String refreshToken) {
		FrameworkTokenManager<UserLoginToken> tonenManager = getTokenManager();
		UserLoginToken token = tonenManager.refreshToken(refreshToken);
		if(token == null) {
			throw new BizDataException("未刷新到新的令牌，请检查相应参数的值.");
		}
		BasicUserLoginToken currentUserLoginToken = new BasicUserLoginToken();
		currentUserLoginToken.setAccessToken(token.getAccessToken());
		currentUserLoginToken.setRefreshToken(token.getRefreshToken());
		currentUserLoginToken.setExpires(token.getExpires());
		return currentUserLoginToken;
	}
	@Override
	public Map<String, Object> tokenVerify(String st, String accessToken) {
		FrameworkTokenManager<UserLoginToken> tonenManager = getTokenManager();
		UserLoginToken token = tonenManager.checkToken(accessToken);
		if(token == null) {
			throw new BizDataException("令牌校验失败，请检查相应参数的值.");
		}
		UserLoginPrincipal userLoginPrincipal = token.getAdditionalInfo();
		// tuid was filled from the user id when the token was granted; without it the user cannot
		// be reloaded.
		String userId = userLoginPrincipal.getTuid();
		if(StringUtils.isEmpty(userId)) {
			throw new ProgramException("无效令牌:无法获取到用户ID");
		}
		Map<String, Object> UserLoginInfo = getUserLoginInfoByUserId(userId);
		setUserLoginInfo(UserLoginInfo, token);
		UserLoginInfo.put("expireTime", token.getExpires());
		UserLoginInfo.put("refreshToken", token.getRefreshToken());
		UserLoginInfo.put("identityToken", accessToken);
		return UserLoginInfo;
	}
	/**
	 * Chooses the active user role and writes the proxy-login and current-role keys into the given
	 * map in place.
	 */
	private void setUserLoginInfo(Map<String, Object> userInfo,UserLoginToken token) {
		// The value is a JSON array string; an empty value becomes "[]" so that parsing yields an
		// empty list instead of failing.
		if(StringUtils.isEmpty((String)userInfo.get("userRoles"))) {
			userInfo.put("userRoles", "[]");
		}
		List<UserRoleObj> userRolesObjList = new ArrayList<UserRoleObj>(0);
		try {
			userRolesObjList = JsonUtil.getListFromJsonString((String)(userInfo.get("userRoles")),UserRoleObj.class);
		}catch(Exception e) {
			throw new ProgramException(e);
		}
		// A user with no user-role records has no identity to log in as, so an empty list is a
		// hard error.
		if(userRolesObjList == null || userRolesObjList.size() == 0) {
			throw new ProgramException("该用户还未授予相应的登陆身份");
		}
		UserLoginPrincipal userLoginPrincipal = token.getAdditionalInfo();
		//代登陆信息
		boolean isProxyLogin = StringUtils.isNotEmpty(userLoginPrincipal.getSuid());
		userInfo.put("proxyUserId",userLoginPrincipal.getSuid());
		userInfo.put("proxyUserRoleId",userLoginPrincipal.getSurid());
		userInfo.put("isProxyLogin",isProxyLogin);
		//设置当前登陆信息
		String userRoleId = userLoginPrincipal.getTurid();
		// The role is chosen from four sources in turn: the token's role id, the map's
		// currentUserRoleId, its defaultUserRoleId, then the first list entry. For example, a
		// token with an empty turid and a map whose currentUserRoleId matches the second record
		// selects that second record.
		UserRoleObj userRoleObj = getUserRoleObjFromListByUrid(userRoleId,userRolesObjList);
		if(userRoleObj == null) {
			userRoleId = (String)(userInfo.get("currentUserRoleId"));
			userRoleObj = getUserRoleObjFromListByUrid(userRoleId,userRolesObjList);
			if(userRoleObj == null) {
				userRoleId = (String)(userInfo.get("defaultUserRoleId"));
				userRoleObj = getUserRoleObjFromListByUrid(userRoleId,userRolesObjList);
				if(userRoleObj == null) {//还没有找到，则用第一个试试
					if(userRolesObjList != null && userRolesObjList.size() > 0) {
						userRoleId = userRolesObjList.get(0).getId();
					}
				}
			}
		}
		// By this point userRoleId names a list entry, because the last fallback takes the first
		// item of a list already known to be non-empty.
		setUserLoginRole(userInfo, userRoleId, userRolesObjList);
	}
	/**
	 * Linear search by UserRoleObj id, which holds the user-role record id rather than the role
	 * id. Returns null for an empty id, an empty list or no match.
	 */
	private UserRoleObj getUserRoleObjFromListByUrid(String urid,List<UserRoleObj> userRolesObjList) {
		UserRoleObj userRoleObj = null; 
		if(StringUtils.isEmpty(urid)) {
			return userRoleObj;
		}
		if(userRolesObjList == null || userRolesObjList.size() == 0) {
			return userRoleObj; 
		}
		for(UserRoleObj item:userRolesObjList) {
			if(item.getId().equals(urid)) { 
				userRoleObj = item;
				break;
			}
		}
		return userRoleObj;
	}
	/**
	 * Searches the list again by id. When the matched role has no orgSysCode, the current org keys
	 * are copied from the user's own org keys already in the map; otherwise they come from the
	 * role. If nothing matches, the map is left unchanged.
	 */
	private void setUserLoginRole(Map<String, Object> userInfo, String userRoleId, List<UserRoleObj> userRolesObjList) {
		UserRoleObj userRole = null;
		for(UserRoleObj item:userRolesObjList) {
			if(item.getId().equals(userRoleId)) {
				userRole = item;
				break;
			}
		}
		if(userRole != null) {
			if(StringUtils.isEmpty(userRole.getOrgSysCode())){
				userInfo.put("currentDwlx", userInfo.get("dwlx"));
				userInfo.put("currentOrgLevel", userInfo.get("orgLevel"));
				userInfo.put("currentOrgCode", userInfo.get("orgCode"));
				userInfo.put("currentOrgName", userInfo.get("orgName"));
				userInfo.put("currentOrgSysCode", userInfo.get("orgSysCode"));
			}else{
				userInfo.put("currentDwlx", userRole.getDwlx());
				userInfo.put("currentOrgLevel", userRole.getOrgLevel());
				userInfo.put("currentOrgCode", userRole.getOrgCode());
				userInfo.put("currentOrgName", userRole.getOrgName());
				userInfo.put("currentOrgSysCode", userRole.getOrgSysCode());
			}
			userInfo.put("currentUserRoleId", userRole.getId());		
			userInfo.put("isAdmin", userRole.getIsAdmin());
			userInfo.put("isSuperAdmin", userRole.getIsSuperAdmin());
			userInfo.put("roleCode", userRole.getRoleCode());
			userInfo.put("roleLevel", userRole.getRoleLevel());
			userInfo.put("roleName", userRole.getRoleName());
		}else {
			return;
		}
	}
	/**
	 * Builds the base user map, failing when the user, its orgSysCode or the matching organization
	 * is missing.
	 */
	private Map<String, Object> getUserLoginInfoByUserId(String userId){
		JdoneSysUser user = (JdoneSysUser)jdoneSysUserService.findById(userId);
		if(user == null) {
			throw new BizDataException("user not found.");
		}
		if(StringUtils.isEmpty(user.getOrgSysCode())) {
			throw new BizDataException("用户数据缺失:用户信息中没有orgSysCode");
		}
		JdoneSysOrg userOrg = jdoneSysOrgService.findBySysCode(user.getOrgSysCode());
		if(userOrg == null) {
			throw new BizDataException("非法的用户"+user.getName()+":未匹配到对应的单位"+user.getOrgSysCode());
		}		
		Map<String, Object> userData = new HashMap<String, Object>(0);
		try {
			// Blanks the password and audit fields on the loaded entity before its properties are
			// copied, so they are not returned with the login info.
			user.setLoginPsd("");
			user.setCreateTime(null);
			user.setCreateUserId("");
			user.setUpdateTime(null);
			user.setUpdateUserId("");
			user.setDataFlag("");
			userData.putAll(PropertyUtil.getObjectRootProps(user));	
			userData.put("dwlx", userOrg.getJzfl());
			userData.put("orgLevel",userOrg.getLevel());
			// This placeholder stays if the role JSON conversion below fails; setUserLoginInfo
			// then finds no roles and throws.
			userData.put("userRoles", "[]");
		}catch(Exception e) {
			logger.error("补充用户信息失败:" + e.getMessage());
			throw new ProgramException("补充用户信息失败:" + e.getMessage());
		}
		List<UserRoleObj> userRolesObjList = getUserRoleObjListByUserId(userId);
		if(userRolesObjList == null) {
			userRolesObjList = new ArrayList<UserRoleObj>(0);
		}
		try {
			userData.put("userRoles",JsonUtil.getJsonString(userRolesObjList.toArray()));
		}catch(Exception e) {
			logger.error("用户角色信息转json失败:" + e.getMessage());
		}
		return userData;
	}
	private List<UserRoleObj> getUserRoleObjListByUserId(String userId) {
		// Returns null, not an empty list, for an empty user id or a user with no role records;
		// the caller replaces null with an empty list.
		List<UserRoleObj> resultList = null; 
		if(StringUtils.isEmpty(userId)){
			return resultList;
		}
		//查找用户角色
		JdoneSysUserRole userRoleKey=new JdoneSysUserRole();
		userRoleKey.setUserId(userId);
		List<JdoneSysUserRole> userRoles= jdoneSysUserRoleService.findList(userRoleKey, null);        
		if(userRoles == null || userRoles.size() <= 0){
			return resultList;
		}
		resultList = new ArrayList<UserRoleObj>(0);
		UserRoleObj roleObj = null;
		for(JdoneSysUserRole item:userRoles){
			roleObj = new UserRoleObj();
			roleObj.setId(item.getId());
			roleObj.setOrgCode(item.getFgOrgCode());
			roleObj.setOrgName(item.getFgOrgName());
			String orgSysCode = item.getFgOrgSysCode();
			roleObj.setOrgSysCode(orgSysCode);	
			// The organization is looked up only when the record has an org sys code; otherwise
			// dwlx and orgLevel stay unset and the user's own org values are used later. An
			// unknown code gives dwlx "" and orgLevel 40.
			if(StringUtils.isNotEmpty(orgSysCode)) {
				JdoneSysOrg sysOrg = jdoneSysOrgService.findBySysCode(orgSysCode);
				roleObj.setDwlx(sysOrg == null?"":sysOrg.getJzfl());
				roleObj.setOrgLevel(sysOrg == null?40:sysOrg.getLevel());
			}			
			roleObj.setRoleId(item.getRid());
			roleObj.setRoleCode(item.getRoleCode());
			roleObj.setRoleName(item.getRoleName());
			// A missing role gives roleLevel 40 and both admin flags false; a flag is true only
			// when the role's stored value equals 1.
			JdoneSysRole sysRole = (JdoneSysRole)jdoneSysRoleService.findById(item.getRid());
			
			roleObj.setRoleLevel(sysRole == null?40:sysRole.getLevel());
			boolean isAdminRole =  (sysRole != null && sysRole.getIsAdmin()==1);
			roleObj.setIsAdmin(isAdminRole);
			boolean isSuperAdminRole =  (sysRole != null && sysRole.getIsSuperAdmin()==1);
			roleObj.setIsSuperAdmin(isSuperAdminRole);
			//add to result
			resultList.add(roleObj);			
		}
		return resultList;
	}
	/**
	 * Looks up the manager registered for UserLoginToken. When none is found, it creates a
	 * DefaultUserLoginJwtTokenManager and registers it, so later lookups get that same instance.
	 */
	private FrameworkTokenManager<UserLoginToken> getTokenManager(){
		FrameworkTokenManager<UserLoginToken> tonenManager = FrameworkTokenManagerFactory.getTokenManager(UserLoginToken.class);
		if(tonenManager == null) {
			tonenManager = (FrameworkTokenManager) new DefaultUserLoginJwtTokenManager();
			FrameworkTokenManagerFactory.register(tonenManager);
		}
		return tonenManager;
	}
}
