/*
 * Mutable serializable bean of ten fields held as Strings and Dates and exchanged through plain
 * accessors. It performs no checks, so resObjType and rangeType, for example, accept any string,
 * including null or empty. Nothing here relates resObjMark to rangeObjMark. Equality is by
 * reference.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneSysPerRange implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String resObjType;
	private String resObjMark;
	private String resObjName;
	private String rangeType;
	private String rangeObjMark;
	/**
	 * createTime and updateTime are never filled in by this class; they stay null until set, and
	 * the Date instances are shared with callers rather than copied.
	 */
	private Date createTime;
	private String createUserId;
	private Date updateTime;
	private String updateUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResObjType() {
		return resObjType;
	}

	public void setResObjType(String resObjType) {
		this.resObjType = resObjType;
	}

	public String getResObjMark() {
		return resObjMark;
	}

	public void setResObjMark(String resObjMark) {
		this.resObjMark = resObjMark;
	}

	public String getResObjName() {
		return resObjName;
	}

	public void setResObjName(String resObjName) {
		this.resObjName = resObjName;
	}

	public String getRangeType() {
		return rangeType;
	}

	public void setRangeType(String rangeType) {
		this.rangeType = rangeType;
	}

	public String getRangeObjMark() {
		return rangeObjMark;
	}

	public void setRangeObjMark(String rangeObjMark) {
		this.rangeObjMark = rangeObjMark;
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
