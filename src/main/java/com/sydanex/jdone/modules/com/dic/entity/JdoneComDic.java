/*
 * A Serializable data holder with eleven private fields (nine String and two Date), each reached
 * through a plain getter and setter with no checks or defaults. Its catMark property has the same
 * name and type as the one in JdoneComDicCat in this package. It also carries create and update
 * time and user id pairs.
 */
package com.sydanex.jdone.modules.com.dic.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneComDic implements Serializable {

	/**
	 * Fixed serialization version. Changing it breaks deserialization of instances written with
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String catMark;
	private String dicMark;
	private String dicName;
	private String dicDesc;
	private String dicType;
	/**
	 * createTime and updateTime are mutable Date objects shared by reference with whoever sets or
	 * reads them, so editing a returned Date edits this bean.
	 */
	private Date createTime;
	private String createUserId;
	private Date updateTime;
	private String updateUserId;
	/**
	 * filterRule is a free String that this class neither parses nor checks.
	 */
	private String filterRule;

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

	public String getDicMark() {
		return dicMark;
	}

	public void setDicMark(String dicMark) {
		this.dicMark = dicMark;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public String getDicDesc() {
		return dicDesc;
	}

	public void setDicDesc(String dicDesc) {
		this.dicDesc = dicDesc;
	}

	public String getDicType() {
		return dicType;
	}

	public void setDicType(String dicType) {
		this.dicType = dicType;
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

	public String getFilterRule() {
		return filterRule;
	}

	public void setFilterRule(String filterRule) {
		this.filterRule = filterRule;
	}
}
