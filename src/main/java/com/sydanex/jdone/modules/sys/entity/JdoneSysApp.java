/*
 * Mutable serializable bean read and written through plain accessors. Its single behaviour is a
 * natural ordering by orderId, so lists of these can be sorted directly with Collections.sort or
 * List.sort. There is no equals or hashCode, so equality is by reference while ordering looks only
 * at orderId.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class JdoneSysApp implements Serializable, Comparable<JdoneSysApp> {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String mark;
	/**
	 * appLevel, orderId, isDisabled and isdel are boxed Integers and may be null; unboxing one
	 * into an int, for example in a comparison with an int literal, throws NullPointerException
	 * when it is unset.
	 */
	private Integer appLevel;
	private String indexUrl;
	private Integer orderId;
	private Integer isDisabled;
	private Integer isdel;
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

	public Integer getAppLevel() {
		return appLevel;
	}

	public void setAppLevel(Integer appLevel) {
		this.appLevel = appLevel;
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

	public Integer getIsDisabled() {
		return isDisabled;
	}

	public void setIsDisabled(Integer isDisabled) {
		this.isDisabled = isDisabled;
	}

	public Integer getIsdel() {
		return isdel;
	}

	public void setIsdel(Integer isdel) {
		this.isdel = isdel;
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
	public int compareTo(JdoneSysApp o) {
		// Worked example: orderIds 2, null, 1 sort to 1, 2, null. A null argument is treated like
		// an item with a null orderId, so x.compareTo(null) is negative when x has an orderId and
		// 0 when it has none, rather than throwing. Items with equal orderIds compare as 0 and
		// keep their relative input order, because Collections.sort is stable.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(orderId, o == null ? null : o.getOrderId());
	}
}
