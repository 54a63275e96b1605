/*
 * Mutable serializable bean with plain accessors and no logic. rid, roleCode and roleName are
 * stored side by side, as are fgOrgCode, fgOrgName and fgOrgSysCode. Nothing here derives one from
 * another or checks that they agree. Equality is by reference.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneSysUserRole implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * userId is a plain string; this class holds no reference to a JdoneSysUser object.
	 */
	private String userId;
	private String rid;
	private String roleCode;
	private String roleName;
	private String fgOrgCode;
	private String fgOrgName;
	private String fgOrgSysCode;
	private String grantType;
	/**
	 * grantStartTime and grantEndTime are not compared or checked here. An end before the start,
	 * or either left null, is accepted, and nothing in this class tests whether the current time
	 * falls between them. Both Dates are shared with callers, not copied.
	 */
	private Date grantStartTime;
	private Date grantEndTime;
	private String createUserId;
	private String updateUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getFgOrgCode() {
		return fgOrgCode;
	}

	public void setFgOrgCode(String fgOrgCode) {
		this.fgOrgCode = fgOrgCode;
	}

	public String getFgOrgName() {
		return fgOrgName;
	}

	public void setFgOrgName(String fgOrgName) {
		this.fgOrgName = fgOrgName;
	}

	public String getFgOrgSysCode() {
		return fgOrgSysCode;
	}

	public void setFgOrgSysCode(String fgOrgSysCode) {
		this.fgOrgSysCode = fgOrgSysCode;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public Date getGrantStartTime() {
		return grantStartTime;
	}

	public void setGrantStartTime(Date grantStartTime) {
		this.grantStartTime = grantStartTime;
	}

	public Date getGrantEndTime() {
		return grantEndTime;
	}

	public void setGrantEndTime(Date grantEndTime) {
		this.grantEndTime = grantEndTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}
}
