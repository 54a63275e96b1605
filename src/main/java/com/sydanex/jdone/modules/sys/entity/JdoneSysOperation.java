/*
 * Mutable serializable bean that, beyond plain accessors, defines two separate notions of
 * sameness: compareTo orders by orderId, while equals and hashCode use id. Sorting a list
 * therefore goes by orderId, while HashSet membership and HashMap keys go by id. Distinct ids can
 * share an orderId and then compare as 0, so sorted sets or maps built on this ordering treat them
 * as one element.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class JdoneSysOperation implements Serializable, Comparable<JdoneSysOperation> {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String mark;
	private String groupId;
	private String groupLevel;
	private Integer isGroup;
	/**
	 * isLeaf is a boxed Boolean and the Integer flags are boxed too; any of them may be null, and
	 * unboxing a null in a condition throws NullPointerException.
	 */
	private Boolean isLeaf;
	private Integer isEnableAuth;
	private Integer isEnableRange;
	private Integer orderId;
	private String dataFlag;
	private Date createTime;
	private String createUserId;
	private Date updateTime;
	private String updateUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupLevel() {
		return groupLevel;
	}

	public void setGroupLevel(String groupLevel) {
		this.groupLevel = groupLevel;
	}

	public Integer getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(Integer isGroup) {
		this.isGroup = isGroup;
	}

	public Boolean getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(Boolean isLeaf) {
		this.isLeaf = isLeaf;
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

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	/** 按 orderId 升序排列 (Collections.sort), 空值在后 */
	@Override
	public int compareTo(JdoneSysOperation o) {
		// With orderIds 4 and null, the 4 sorts first. compareTo(null) is read as a null orderId,
		// so it returns a negative number when this orderId is set and 0 when it is not.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(orderId, o == null ? null : o.getOrderId());
	}

	/** 按 id 判等 (树查询用 HashSet 去重) */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An object with a null id equals only itself: the identity check above is its only route
		// to true. Any other comparison returns false here, including one against another null-id
		// object. instanceof also admits subclasses.
		if (!(obj instanceof JdoneSysOperation) || id == null) {
			return false;
		}
		return id.equals(((JdoneSysOperation) obj).getId());
	}

	@Override
	public int hashCode() {
		// Falling back to the identity hash keeps hashCode consistent with equals for null ids.
		// Because the hash follows id, set id before adding the object to a hash set and leave it
		// unchanged there, or lookups and removal miss it.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
