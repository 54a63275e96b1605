// Stand-in for the maker's com.sydanex.framework.web.obj.SessionUser (not available); written from this project's callers.
package com.sydanex.framework.web.obj;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.framework.core.obj.UserRoleObj;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed-in user, kept in the HTTP session under "_const_session_user_". addAttributes fills it from
 * the map JdoneSysUserLoginTokenService.tokenVerify builds (the user's properties, "id" being the user id,
 * plus current org/role, proxy, token keys and "userRoles" as a JSON array); every key is also kept as a
 * free attribute.
 */
public class SessionUser implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final ObjectMapper JSON = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	private String userId;
	private String loginId;
	private String name;
	private String idCard;
	private String sex;
	private String orgCode;
	private String orgName;
	private String orgSysCode;
	private Integer orgLevel;
	private String dwlx;
	private String currentOrgCode;
	private String currentOrgName;
	private String currentOrgSysCode;
	private Integer currentOrgLevel;
	private String currentDwlx;
	private String currentUserRoleId;
	private String defaultUserRoleId;
	private String roleCode;
	private String roleName;
	private Integer roleLevel;
	private boolean isAdmin;
	private boolean isSuperAdmin;
	private boolean isProxyLogin;
	private String proxyUserId;
	private String proxyUserRoleId;
	private String identityToken;
	private String refreshToken;
	private Object expireTime;
	private UserRoleObj[] userRoles = new UserRoleObj[0];

	public void addAttributes(Map<String, Object> attrs) {
		if (attrs == null) {
			return;
		}
		attributes.putAll(attrs);
		if (!attrs.containsKey("userId") && attrs.containsKey("id")) {
			userId = str(attrs.get("id"));
		}
		for (Map.Entry<String, Object> e : attrs.entrySet()) {
			apply(e.getKey(), e.getValue());
		}
	}

	private void apply(String key, Object v) {
		switch (key) {
		case "userId": userId = str(v); break;
		case "loginId": loginId = str(v); break;
		case "name": name = str(v); break;
		case "idCard": idCard = str(v); break;
		case "sex": sex = str(v); break;
		case "orgCode": orgCode = str(v); break;
		case "orgName": orgName = str(v); break;
		case "orgSysCode": orgSysCode = str(v); break;
		case "orgLevel": orgLevel = integer(v); break;
		case "dwlx": dwlx = str(v); break;
		case "currentOrgCode": currentOrgCode = str(v); break;
		case "currentOrgName": currentOrgName = str(v); break;
		case "currentOrgSysCode": currentOrgSysCode = str(v); break;
		case "currentOrgLevel": currentOrgLevel = integer(v); break;
		case "currentDwlx": currentDwlx = str(v); break;
		case "currentUserRoleId": currentUserRoleId = str(v); break;
		case "defaultUserRoleId": defaultUserRoleId = str(v); break;
		case "roleCode": roleCode = str(v); break;
		case "roleName": roleName = str(v); break;
		case "roleLevel": roleLevel = integer(v); break;
		case "isAdmin": isAdmin = bool(v); break;
		case "isSuperAdmin": isSuperAdmin = bool(v); break;
		case "isProxyLogin": isProxyLogin = bool(v); break;
		case "proxyUserId": proxyUserId = str(v); break;
		case "proxyUserRoleId": proxyUserRoleId = str(v); break;
		case "identityToken": identityToken = str(v); break;
		case "refreshToken": refreshToken = str(v); break;
		case "expireTime": expireTime = v; break;
		case "userRoles": userRoles = roles(v); break;
		default: break;
		}
	}

	/** The free attributes with the current typed values laid over them. */
	public Map<String, Object> attrsToMap() {
		Map<String, Object> m = new LinkedHashMap<String, Object>(attributes);
		m.put("userId", userId);
		m.put("loginId", loginId);
		m.put("name", name);
		m.put("idCard", idCard);
		m.put("sex", sex);
		m.put("orgCode", orgCode);
		m.put("orgName", orgName);
		m.put("orgSysCode", orgSysCode);
		m.put("orgLevel", orgLevel);
		m.put("dwlx", dwlx);
		m.put("currentOrgCode", currentOrgCode);
		m.put("currentOrgName", currentOrgName);
		m.put("currentOrgSysCode", currentOrgSysCode);
		m.put("currentOrgLevel", currentOrgLevel);
		m.put("currentDwlx", currentDwlx);
		m.put("currentUserRoleId", currentUserRoleId);
		m.put("defaultUserRoleId", defaultUserRoleId);
		m.put("roleCode", roleCode);
		m.put("roleName", roleName);
		m.put("roleLevel", roleLevel);
		m.put("isAdmin", isAdmin);
		m.put("isSuperAdmin", isSuperAdmin);
		m.put("isProxyLogin", isProxyLogin);
		m.put("proxyUserId", proxyUserId);
		m.put("proxyUserRoleId", proxyUserRoleId);
		m.put("identityToken", identityToken);
		m.put("refreshToken", refreshToken);
		m.put("expireTime", expireTime);
		m.put("userRoles", userRoles);
		return m;
	}

	public Object getAttribute(String name) {
		return attrsToMap().get(name);
	}

	private static String str(Object v) {
		return v == null ? null : String.valueOf(v);
	}

	private static Integer integer(Object v) {
		if (v == null || v instanceof Integer) {
			return (Integer) v;
		}
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		String s = String.valueOf(v).trim();
		return s.isEmpty() ? null : Integer.valueOf(s);
	}

	private static boolean bool(Object v) {
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		if (v instanceof Number) {
			return ((Number) v).intValue() != 0;
		}
		return v != null && ("true".equalsIgnoreCase(String.valueOf(v)) || "1".equals(String.valueOf(v)));
	}

	private static UserRoleObj[] roles(Object v) {
		try {
			if (v instanceof UserRoleObj[]) {
				return (UserRoleObj[]) v;
			}
			if (v instanceof Collection || v instanceof Object[]) {
				return JSON.convertValue(v, UserRoleObj[].class);
			}
			if (v instanceof String && !((String) v).trim().isEmpty()) {
				return JSON.readValue((String) v, UserRoleObj[].class);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Bad userRoles value: " + v, e);
		}
		return new UserRoleObj[0];
	}

	public String getUserId() { return userId; }
	public void setUserId(String v) { this.userId = v; }
	public String getLoginId() { return loginId; }
	public void setLoginId(String v) { this.loginId = v; }
	public String getName() { return name; }
	public void setName(String v) { this.name = v; }
	public String getIdCard() { return idCard; }
	public void setIdCard(String v) { this.idCard = v; }
	public String getSex() { return sex; }
	public void setSex(String v) { this.sex = v; }
	public String getOrgCode() { return orgCode; }
	public void setOrgCode(String v) { this.orgCode = v; }
	public String getOrgName() { return orgName; }
	public void setOrgName(String v) { this.orgName = v; }
	public String getOrgSysCode() { return orgSysCode; }
	public void setOrgSysCode(String v) { this.orgSysCode = v; }
	public Integer getOrgLevel() { return orgLevel; }
	public void setOrgLevel(Integer v) { this.orgLevel = v; }
	public String getDwlx() { return dwlx; }
	public void setDwlx(String v) { this.dwlx = v; }
	public String getCurrentOrgCode() { return currentOrgCode; }
	public void setCurrentOrgCode(String v) { this.currentOrgCode = v; }
	public String getCurrentOrgName() { return currentOrgName; }
	public void setCurrentOrgName(String v) { this.currentOrgName = v; }
	public String getCurrentOrgSysCode() { return currentOrgSysCode; }
	public void setCurrentOrgSysCode(String v) { this.currentOrgSysCode = v; }
	public Integer getCurrentOrgLevel() { return currentOrgLevel; }
	public void setCurrentOrgLevel(Integer v) { this.currentOrgLevel = v; }
	public String getCurrentDwlx() { return currentDwlx; }
	public void setCurrentDwlx(String v) { this.currentDwlx = v; }
	public String getCurrentUserRoleId() { return currentUserRoleId; }
	public void setCurrentUserRoleId(String v) { this.currentUserRoleId = v; }
	public String getDefaultUserRoleId() { return defaultUserRoleId; }
	public void setDefaultUserRoleId(String v) { this.defaultUserRoleId = v; }
	public String getRoleCode() { return roleCode; }
	public void setRoleCode(String v) { this.roleCode = v; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String v) { this.roleName = v; }
	public Integer getRoleLevel() { return roleLevel; }
	public void setRoleLevel(Integer v) { this.roleLevel = v; }
	public boolean getIsAdmin() { return isAdmin; }
	public void setIsAdmin(boolean v) { this.isAdmin = v; }
	public boolean getIsSuperAdmin() { return isSuperAdmin; }
	public void setIsSuperAdmin(boolean v) { this.isSuperAdmin = v; }
	public boolean getIsProxyLogin() { return isProxyLogin; }
	public String getProxyUserId() { return proxyUserId; }
	public String getProxyUserRoleId() { return proxyUserRoleId; }
	public String getIdentityToken() { return identityToken; }
	public void setIdentityToken(String v) { this.identityToken = v; }
	public String getRefreshToken() { return refreshToken; }
	public Object getExpireTime() { return expireTime; }
	public UserRoleObj[] getUserRoles() { return userRoles; }
	public void setUserRoles(UserRoleObj[] roles) { this.userRoles = roles == null ? new UserRoleObj[0] : roles; }
}
