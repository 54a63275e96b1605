/*
 * A Serializable bean holding twelve private fields: six String, three Integer (currentYm,
 * currentNo, status) and three Date. It has no logic. Each getter returns the stored reference and
 * each setter overwrites it, so nothing is validated, defaulted or copied. Every field stays null
 * until it is set.
 */
package com.sydanex.jdone.modules.com.bhxx.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneComYwbh implements Serializable {

	/**
	 * Fixed serialization version. If it is changed, instances serialized with the old value fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String orgCode;
	private String token;
	/**
	 * currentYm, currentNo and status are boxed Integers, so an unset one is null. Unboxing a null
	 * into int arithmetic or comparison throws NullPointerException, and no range is enforced
	 * here.
	 */
	private Integer currentYm;
	private Integer currentNo;
	private Integer status;
	/**
	 * The Date fields are mutable objects that are stored and returned by reference, so changing a
	 * returned Date also changes this bean's value.
	 */
	private Date expireTime;
	private Date createTime;
	private Date updateTime;
	private String dataFlag;
	private String ywbh;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Integer getCurrentYm() {
		return currentYm;
	}

	public void setCurrentYm(Integer currentYm) {
		this.currentYm = currentYm;
	}

	public Integer getCurrentNo() {
		return currentNo;
	}

	public void setCurrentNo(Integer currentNo) {
		this.currentNo = currentNo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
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

	public String getYwbh() {
		return ywbh;
	}

	public void setYwbh(String ywbh) {
		this.ywbh = ywbh;
	}
}
