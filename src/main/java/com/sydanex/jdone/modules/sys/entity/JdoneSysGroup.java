/*
 * Mutable serializable bean with plain getters and setters and no behaviour of its own; every
 * field starts null, and equality is by reference since equals and hashCode are not overridden.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneSysGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String groupName;
	private String bizMark;
	/**
	 * createTime and updateTime are shared, not copied: the accessors pass the same Date instance
	 * in and out, so mutating it elsewhere alters this object.
	 */
	private Date createTime;
	private Date updateTime;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getBizMark() {
		return bizMark;
	}

	public void setBizMark(String bizMark) {
		this.bizMark = bizMark;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}
}
