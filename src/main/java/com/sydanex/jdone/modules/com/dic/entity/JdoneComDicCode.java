/*
 * Extends DicCodeObj with a dicName and create and update time and user id fields, all behind
 * plain accessors. Inherited state and behaviour come from DicCodeObj. Under Java serialization,
 * inherited fields are written only if DicCodeObj is itself Serializable.
 */
package com.sydanex.jdone.modules.com.dic.entity;

import com.sydanex.framework.core.dic.DicCodeObj;
import java.io.Serializable;
import java.util.Date;

public class JdoneComDicCode extends DicCodeObj implements Serializable {

	/**
	 * Fixed serialization version for this subclass, independent of any version the superclass
	 * declares.
	 */
	private static final long serialVersionUID = 1L;
	private String dicName;
	/**
	 * The Date fields are mutable and shared by reference with callers.
	 */
	private Date createTime;
	private String createUserId;
	private Date updateTime;
	private String updateUserId;

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}
}
