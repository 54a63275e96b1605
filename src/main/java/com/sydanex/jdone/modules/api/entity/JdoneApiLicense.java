/*
 * Serializable license record that ties an authDwdm to an snNo, with createTime, updateTime and
 * dataFlag. RandomUtil produces 16-digit random strings that its own comment links to such serial
 * numbers. This class itself generates and validates nothing.
 */
package com.sydanex.jdone.modules.api.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 接口许可
 */
public class JdoneApiLicense implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String authDwdm;
	/**
	 * snNo is a plain string, and uniqueness is not checked here.
	 */
	private String snNo;
	private Date createTime;
	private Date updateTime;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthDwdm() {
		return authDwdm;
	}

	public void setAuthDwdm(String authDwdm) {
		this.authDwdm = authDwdm;
	}

	public String getSnNo() {
		return snNo;
	}

	public void setSnNo(String snNo) {
		this.snNo = snNo;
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
