/*
 * Mutable serializable bean whose fields are set and read only through plain getters and setters,
 * with no validation, defaults or derived values, so each field is null until set. It defines no
 * equals or hashCode, so two instances holding the same id are still unequal and count as separate
 * entries in hash-based collections.
 */
package com.sydanex.jdone.modules.rmd.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneRmdNoticeObj implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String noticeId;
	private String recieverType;
	private String recieverMark;
	private String recieverDesc;
	/**
	 * The setter and getter pass the same Date reference through, so changing a Date after setting
	 * it, or one obtained from the getter, changes this object's value too.
	 */
	private Date createTime;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getRecieverType() {
		return recieverType;
	}

	public void setRecieverType(String recieverType) {
		this.recieverType = recieverType;
	}

	public String getRecieverMark() {
		return recieverMark;
	}

	public void setRecieverMark(String recieverMark) {
		this.recieverMark = recieverMark;
	}

	public String getRecieverDesc() {
		return recieverDesc;
	}

	public void setRecieverDesc(String recieverDesc) {
		this.recieverDesc = recieverDesc;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}
}
