/*
 * Serializable external API entry holding a groupId, a serviceMark and a serviceUrl, with creation
 * and update times. Unlike the other api entities, it has no dataFlag. Accessors store values
 * unchanged.
 */
package com.sydanex.jdone.modules.api.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 外部接口
 */
public class JdoneApiOuter implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String groupId;
	private String serviceMark;
	/**
	 * The URL is kept as a plain string; it is not parsed, normalized or checked here.
	 */
	private String serviceUrl;
	private Date createTime;
	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getServiceMark() {
		return serviceMark;
	}

	public void setServiceMark(String serviceMark) {
		this.serviceMark = serviceMark;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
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
}
