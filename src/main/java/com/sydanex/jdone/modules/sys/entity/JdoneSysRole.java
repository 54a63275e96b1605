/*
 * Mutable serializable bean with plain accessors whose one behaviour is a natural ordering by
 * level, so lists of these sort in place with Collections.sort. Only level takes part in the
 * ordering; code, id and the admin flags do not affect it. Equality stays by reference.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Comparator;

public class JdoneSysRole implements Serializable, Comparable<JdoneSysRole> {

	private static final long serialVersionUID = 1L;
	private String id;
	private String code;
	private String name;
	private Integer level;
	private String roleKind;
	/**
	 * isAdmin, isSuperAdmin and isUseRange are boxed Integers that may be null; unboxing an unset
	 * one, as in a test against 1, throws NullPointerException.
	 */
	private Integer isAdmin;
	private Integer isSuperAdmin;
	private Integer isUseRange;
	private String createUserId;
	private String updateUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getRoleKind() {
		return roleKind;
	}

	public void setRoleKind(String roleKind) {
		this.roleKind = roleKind;
	}

	public Integer getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(Integer isAdmin) {
		this.isAdmin = isAdmin;
	}

	public Integer getIsSuperAdmin() {
		return isSuperAdmin;
	}

	public void setIsSuperAdmin(Integer isSuperAdmin) {
		this.isSuperAdmin = isSuperAdmin;
	}

	public Integer getIsUseRange() {
		return isUseRange;
	}

	public void setIsUseRange(Integer isUseRange) {
		this.isUseRange = isUseRange;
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

	/** 按 level 升序排列 (Collections.sort), 空值在后 */
	@Override
	public int compareTo(JdoneSysRole o) {
		// Levels 2, null, 1 sort to 1, 2, null. compareTo(null) is treated like a null level, so
		// it returns a negative number when this level is set and 0 when it is not.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(level, o == null ? null : o.getLevel());
	}
}
