/*
 * Mutable serializable bean with plain accessors and no logic; code and parentCode are independent
 * strings here, so nothing in this class builds or checks a hierarchy between instances.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;

public class JdoneSysRegion implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String code;
	private String name;
	private String parentCode;
	/**
	 * orderId is a boxed Integer, and this class defines no ordering on it; callers that sort by
	 * it must handle null themselves.
	 */
	private Integer orderId;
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

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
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
