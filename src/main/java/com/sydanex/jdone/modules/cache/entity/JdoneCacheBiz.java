/*
 * Serializable mapping row from a bizType, with its bizName, to a cacheMark, carrying isEnable,
 * isdel, tjsj, tjxgsj and dataFlag. Accessors are plain, so nothing here stops two rows from
 * mapping the same bizType.
 */
package com.sydanex.jdone.modules.cache.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 缓存业务：业务类型路由到缓存容器
 */
public class JdoneCacheBiz implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String bizType;
	private String bizName;
	/**
	 * cacheMark is a plain string, and the class does not check that a matching container exists.
	 */
	private String cacheMark;
	/**
	 * isEnable and isdel are boxed Integers and may be null, so compare them with equals rather
	 * than unboxing.
	 */
	private Integer isEnable;
	private Date tjsj;
	private Date tjxgsj;
	private Integer isdel;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getCacheMark() {
		return cacheMark;
	}

	public void setCacheMark(String cacheMark) {
		this.cacheMark = cacheMark;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getTjsj() {
		return tjsj;
	}

	public void setTjsj(Date tjsj) {
		this.tjsj = tjsj;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}

	public Integer getIsdel() {
		return isdel;
	}

	public void setIsdel(Integer isdel) {
		this.isdel = isdel;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}
}
