/*
 * Serializable record of one return field of an API: the apiId it belongs to and a fieldName, plus
 * createTime, updateTime and dataFlag. Accessors are plain, so one record holds exactly one field
 * name.
 */
package com.sydanex.jdone.modules.api.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 接口返回字段
 */
public class JdoneApiFieldRtn implements Serializable {

	/**
	 * Fixed explicitly, so field changes do not alter the serial version by themselves.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String apiId;
	private String fieldName;
	/**
	 * createTime and updateTime are independent; neither setter touches the other.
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

	public String getApiId() {
		return apiId;
	}

	public void setApiId(String apiId) {
		this.apiId = apiId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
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
