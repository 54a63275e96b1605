/*
 * Mutable serializable bean with plain getters and setters. Nothing here links appId or
 * applyRoleCode to other records or checks them, so every field is null until a caller sets it,
 * and equality stays by reference.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;

public class JdoneSysHomePageSetting implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String appId;
	private String applyRoleCode;
	private String applyRoleName;
	private String indexUrl;
	/**
	 * orderId is a boxed Integer, so it may be null; this class defines no ordering, so any sort
	 * by it must supply its own comparator and null handling.
	 */
	private Integer orderId;
	private String crtateUserId;
	private String updateUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getIndexUrl() {
		return indexUrl;
	}

	public void setIndexUrl(String indexUrl) {
		this.indexUrl = indexUrl;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public String getCrtateUserId() {
		return crtateUserId;
	}

	public void setCrtateUserId(String crtateUserId) {
		this.crtateUserId = crtateUserId;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getApplyRoleCode() {
		return applyRoleCode;
	}

	public void setApplyRoleCode(String applyRoleCode) {
		this.applyRoleCode = applyRoleCode;
	}

	public String getApplyRoleName() {
		return applyRoleName;
	}

	public void setApplyRoleName(String applyRoleName) {
		this.applyRoleName = applyRoleName;
	}
}
