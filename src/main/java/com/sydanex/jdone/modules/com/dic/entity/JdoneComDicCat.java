/*
 * A Serializable data holder with nine private fields (seven String and two Date), exposed only
 * through plain getters and setters. Its catMark property matches the one of the same name in
 * JdoneComDic. Nothing here enforces uniqueness or a non-null value, and every field is null until
 * set.
 */
package com.sydanex.jdone.modules.com.dic.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneComDicCat implements Serializable {

	/**
	 * Fixed serialization version. Altering it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String catMark;
	private String catName;
	private String catDesc;
	/**
	 * The Date fields are kept and returned by reference, so a caller that mutates a returned Date
	 * changes this bean as well.
	 */
	private Date createTime;
	private String createUserId;
	private Date updateTime;
	private String updateUserId;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCatMark() {
		return catMark;
	}

	public void setCatMark(String catMark) {
		this.catMark = catMark;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getCatDesc() {
		return catDesc;
	}

	public void setCatDesc(String catDesc) {
		this.catDesc = catDesc;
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

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}
}
