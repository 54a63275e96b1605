/*
 * Serializable API group holding an id, a groupMark and groupName, an apiType, creation and update
 * times, and a dataFlag. Each is stored and returned unchanged by plain accessors.
 */
package com.sydanex.jdone.modules.api.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 接口组
 */
public class JdoneApiGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String groupMark;
	private String groupName;
	/**
	 * apiType is a free string, and no set of allowed values is enforced here.
	 */
	private String apiType;
	/**
	 * Dates are returned as the stored objects, so modifying a returned Date changes the group.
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

	public String getGroupMark() {
		return groupMark;
	}

	public void setGroupMark(String groupMark) {
		this.groupMark = groupMark;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getApiType() {
		return apiType;
	}

	public void setApiType(String apiType) {
		this.apiType = apiType;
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
