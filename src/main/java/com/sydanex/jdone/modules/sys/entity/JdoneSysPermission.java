/*
 * Mutable serializable bean of six String fields with plain accessors and no logic. roleCode,
 * resType and resMark are kept as given, so any matching on them, including case or blank
 * handling, happens in callers. Without equals or hashCode, two instances with identical fields
 * are still distinct set members.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;

public class JdoneSysPermission implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String roleCode;
	private String resType;
	private String resMark;
	private String createUserId;
	private String updateUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getResMark() {
		return resMark;
	}

	public void setResMark(String resMark) {
		this.resMark = resMark;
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
