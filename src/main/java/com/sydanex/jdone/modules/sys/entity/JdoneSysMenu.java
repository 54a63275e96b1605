/*
 * Mutable serializable bean read and written through plain accessors. Its one behaviour is a
 * natural ordering on orderId, so lists of these can be sorted in place with Collections.sort or
 * List.sort. Equality is not overridden, so two instances with the same id are distinct in sets
 * and maps. compareTo looks only at orderId and ignores id, pid and appId.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Comparator;

public class JdoneSysMenu implements Serializable, Comparable<JdoneSysMenu> {

	private static final long serialVersionUID = 1L;
	private String id;
	private String pid;
	private String appId;
	private String name;
	private String alias;
	private String url;
	private Integer orderId;
	/**
	 * The is* flags and orderId are boxed Integers that may be null; unboxing one, as in a
	 * comparison with an int literal, throws NullPointerException when it was never set.
	 */
	private Integer isHasChild;
	private Integer isDisabled;
	private Integer isEnableAuth;
	private Integer isEnableRange;
	private Integer isdel;
	private String createUserId;
	private String updateUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getIsHasChild() {
		return isHasChild;
	}

	public void setIsHasChild(Integer isHasChild) {
		this.isHasChild = isHasChild;
	}

	public Integer getIsDisabled() {
		return isDisabled;
	}

	public void setIsDisabled(Integer isDisabled) {
		this.isDisabled = isDisabled;
	}

	public Integer getIsEnableAuth() {
		return isEnableAuth;
	}

	public void setIsEnableAuth(Integer isEnableAuth) {
		this.isEnableAuth = isEnableAuth;
	}

	public Integer getIsEnableRange() {
		return isEnableRange;
	}

	public void setIsEnableRange(Integer isEnableRange) {
		this.isEnableRange = isEnableRange;
	}

	public Integer getIsdel() {
		return isdel;
	}

	public void setIsdel(Integer isdel) {
		this.isdel = isdel;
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

	/** 按 orderId 升序排列 (Collections.sort), 空值在后 */
	@Override
	public int compareTo(JdoneSysMenu o) {
		// For orderIds 5, null, 5, 2, a sort gives 2, 5, 5, null. The two 5s keep their original
		// relative order because the sort is stable. compareTo(null) is handled as a null orderId
		// rather than throwing.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(orderId, o == null ? null : o.getOrderId());
	}
}
