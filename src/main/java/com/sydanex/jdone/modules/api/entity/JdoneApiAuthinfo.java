/*
 * Serializable authorization entry for an API, named by apiId and apiMark or by an apiMarks array.
 * It is tied to an snNo and holds an ipList string, an isIpFilter flag and a resultFieldList
 * string. Accessors store and return values unchanged; the list-like fields are single strings
 * that this class never splits or checks.
 */
package com.sydanex.jdone.modules.api.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 接口授权信息
 */
public class JdoneApiAuthinfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String apiId;
	private String apiMark;
	/**
	 * The array is stored and returned by reference, so changes made through the caller's array or
	 * the getter's result show up here.
	 */
	private String[] apiMarks;
	private String snNo;
	private String ipList;
	/**
	 * Boxed Integer, so the flag may be null as well as set.
	 */
	private Integer isIpFilter;
	private String resultFieldList;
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

	public String getApiMark() {
		return apiMark;
	}

	public void setApiMark(String apiMark) {
		this.apiMark = apiMark;
	}

	public String[] getApiMarks() {
		return apiMarks;
	}

	public void setApiMarks(String[] apiMarks) {
		this.apiMarks = apiMarks;
	}

	public String getSnNo() {
		return snNo;
	}

	public void setSnNo(String snNo) {
		this.snNo = snNo;
	}

	public String getIpList() {
		return ipList;
	}

	public void setIpList(String ipList) {
		this.ipList = ipList;
	}

	public Integer getIsIpFilter() {
		return isIpFilter;
	}

	public void setIsIpFilter(Integer isIpFilter) {
		this.isIpFilter = isIpFilter;
	}

	public String getResultFieldList() {
		return resultFieldList;
	}

	public void setResultFieldList(String resultFieldList) {
		this.resultFieldList = resultFieldList;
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
