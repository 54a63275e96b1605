/*
 * Mutable serializable bean that, besides plain accessors, sorts by orderId through compareTo and
 * is equal and hashed by id. The two rules are independent. A HashSet drops a second object with
 * the same id whatever its orderId, while sorting places objects only by orderId and leaves equal
 * orderIds tied at 0 even when their ids differ. value and remark are plain strings, with no
 * parsing or defaults here.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class JdoneSysParam implements Serializable, Comparable<JdoneSysParam> {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String mark;
	private String value;
	private String remark;
	private String groupId;
	private String groupLevel;
	private Integer isGroup;
	/**
	 * isLeaf, isGroup and orderId are boxed and can be null; unboxing any of them while it is
	 * unset throws NullPointerException.
	 */
	private Boolean isLeaf;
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
	public int compareTo(JdoneSysParam o) {
		// Example: orderIds 10, null, 3 sort to 3, 10, null. A null argument counts as a null
		// orderId instead of raising an exception, so the result is negative when this orderId is
		// set and 0 otherwise.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(orderId, o == null ? null : o.getOrderId());
	}

	/** 按 id 判等 (树查询用 HashSet 去重) */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Subclass instances pass the instanceof test. When this id is null, the method returns
		// false for anything but the same reference, so null-id objects are never merged in a set.
		if (!(obj instanceof JdoneSysParam) || id == null) {
			return false;
		}
		return id.equals(((JdoneSysParam) obj).getId());
	}

	@Override
	public int hashCode() {
		// The identity hash for a null id matches the reference-only equality above, and equal
		// non-null ids give equal hashes. Changing id while the object sits in a hash set leaves
		// it filed under the old hash, so assign id first.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
