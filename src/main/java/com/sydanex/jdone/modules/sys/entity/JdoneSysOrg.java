/*
 * Mutable serializable bean whose fields are all exchanged through plain getters and setters, with
 * no validation, derived values or cross-field rules. id, pid, code and sysCode are independent
 * strings here, and nothing in this class ties pid to another instance. Equality and hashing are
 * inherited from Object, so instances compare by reference.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneSysOrg implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String pid;
	private String code;
	private String sysCode;
	private String name;
	private String sname;
	/**
	 * level and sfbadw are boxed Integers and may be null; unboxing either one while it is unset
	 * throws NullPointerException.
	 */
	private Integer level;
	private String jzfl;
	private String dwdz;
	private String dwlxfs;
	private Integer sfbadw;
	/**
	 * Both Date fields are stored and returned as the same instance, not copied, so a caller that
	 * mutates a Date it set or read also changes this object.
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

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getJzfl() {
		return jzfl;
	}

	public void setJzfl(String jzfl) {
		this.jzfl = jzfl;
	}

	public String getDwdz() {
		return dwdz;
	}

	public void setDwdz(String dwdz) {
		this.dwdz = dwdz;
	}

	public String getDwlxfs() {
		return dwlxfs;
	}

	public void setDwlxfs(String dwlxfs) {
		this.dwlxfs = dwlxfs;
	}

	public Integer getSfbadw() {
		return sfbadw;
	}

	public void setSfbadw(Integer sfbadw) {
		this.sfbadw = sfbadw;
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
