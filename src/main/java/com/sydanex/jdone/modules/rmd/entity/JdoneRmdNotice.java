/*
 * Serializable notice bean with a title, urgency level, start and expiry dates, release and
 * confirm flags and a dataFlag, whose accessors store and return values unchanged.
 */
package com.sydanex.jdone.modules.rmd.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneRmdNotice implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String noticeTitle;
	/**
	 * urgentLevel is a String, and no fixed set of values is enforced here.
	 */
	private String urgentLevel;
	/**
	 * startDate and expireDate are independent; nothing here checks their order or compares either
	 * one with the current time.
	 */
	private Date startDate;
	private Date expireDate;
	/**
	 * isRelease and isConfirm are boxed Integers, so an unset flag is null, and unboxing it into
	 * an int throws NullPointerException.
	 */
	private Integer isRelease;
	private Integer isConfirm;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getUrgentLevel() {
		return urgentLevel;
	}

	public void setUrgentLevel(String urgentLevel) {
		this.urgentLevel = urgentLevel;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public Integer getIsRelease() {
		return isRelease;
	}

	public void setIsRelease(Integer isRelease) {
		this.isRelease = isRelease;
	}

	public Integer getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(Integer isConfirm) {
		this.isConfirm = isConfirm;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}
}
