/*
 * A Serializable bean of fourteen private fields (eleven String, one Integer and two Date),
 * exposed only through plain getters and setters. It groups connection settings (conInfo, conType,
 * dbType, dbName, dbUserName, dbUserPswd) with an isEnable flag, create and update times, and a
 * dataFlag. Nothing is validated, defaulted or derived.
 */
package com.sydanex.jdone.modules.db.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 数据源
 */
public class JdoneDBSource implements Serializable {

	/**
	 * Fixed serialization version. Changing it makes stored serialized instances fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String sourceName;
	private String sourceMark;
	private String sourceDesc;
	/**
	 * conInfo, conType, dbType and dbName are free Strings. This class neither parses them nor
	 * checks them against one another.
	 */
	private String conInfo;
	private String conType;
	private String dbType;
	private String dbName;
	private String dbUserName;
	/**
	 * dbUserPswd is a non-transient String, so it is written out whenever the bean is serialized,
	 * and its getter returns it exactly as set.
	 */
	private String dbUserPswd;
	/**
	 * isEnable is a nullable Integer, so code testing it must handle null before unboxing. No
	 * allowed values are enforced here.
	 */
	private Integer isEnable;
	/**
	 * createTime and updateTime are mutable Dates shared by reference with callers.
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

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceMark() {
		return sourceMark;
	}

	public void setSourceMark(String sourceMark) {
		this.sourceMark = sourceMark;
	}

	public String getSourceDesc() {
		return sourceDesc;
	}

	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}

	public String getConInfo() {
		return conInfo;
	}

	public void setConInfo(String conInfo) {
		this.conInfo = conInfo;
	}

	public String getConType() {
		return conType;
	}

	public void setConType(String conType) {
		this.conType = conType;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbUserName() {
		return dbUserName;
	}

	public void setDbUserName(String dbUserName) {
		this.dbUserName = dbUserName;
	}

	public String getDbUserPswd() {
		return dbUserPswd;
	}

	public void setDbUserPswd(String dbUserPswd) {
		this.dbUserPswd = dbUserPswd;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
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
