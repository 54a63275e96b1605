// Stand-in for the maker's com.sydanex.framework.core.obj.UserRoleObj (not available); written from this project's callers.
package com.sydanex.framework.core.obj;

import java.io.Serializable;

/** One role a user holds (role plus the org it is granted in); kept in SessionUser and sent as JSON. */
public class UserRoleObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String roleId;
	private String roleCode;
	private String roleName;
	private Integer roleLevel;
	private String orgCode;
	private String orgName;
	private String orgSysCode;
	private Integer orgLevel;
	private String dwlx;
	private boolean isAdmin;
	private boolean isSuperAdmin;

	public String getId() { return id; }
	public void setId(String v) { this.id = v; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String v) { this.roleId = v; }
	public String getRoleCode() { return roleCode; }
	public void setRoleCode(String v) { this.roleCode = v; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String v) { this.roleName = v; }
	public Integer getRoleLevel() { return roleLevel; }
	public void setRoleLevel(Integer v) { this.roleLevel = v; }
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
	public boolean getIsAdmin() { return isAdmin; }
	public void setIsAdmin(boolean v) { this.isAdmin = v; }
	public boolean getIsSuperAdmin() { return isSuperAdmin; }
	public void setIsSuperAdmin(boolean v) { this.isSuperAdmin = v; }
}
