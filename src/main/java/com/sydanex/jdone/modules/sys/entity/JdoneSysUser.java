/*
 * Mutable serializable bean of twenty-one fields exchanged through plain getters and setters, with
 * no validation, formatting or derived values. orgCode, orgName and orgSysCode are stored
 * independently, as are defaultUserRoleId and currentUserRoleId, so nothing here keeps them
 * consistent with one another or with other records. Equality is inherited from Object, so two
 * instances for the same id are unequal.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.Date;

public class JdoneSysUser implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String loginId;
	/**
	 * loginPsd is held and returned exactly as set, with no transformation in this class. Like
	 * every non-transient field, it is part of the serialized form.
	 */
	private String loginPsd;
	private String name;
	private String sex;
	/**
	 * csrq is a Date shared by reference through its accessors, like createTime and updateTime
	 * below, so mutating a returned Date changes this object.
	 */
	private Date csrq;
	private String idCard;
	private String userType;
	private String phone;
	private String officeTel;
	private String email;
	/**
	 * orgName is not looked up from orgCode here; changing orgCode leaves orgName as it was.
	 */
	private String orgCode;
	private String orgName;
	private String orgSysCode;
	/**
	 * Setting one of these two role ids never updates the other; callers that switch the current
	 * role must set currentUserRoleId themselves.
	 */
	private String defaultUserRoleId;
	private String currentUserRoleId;
	private String dataFlag;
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

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getLoginPsd() {
		return loginPsd;
	}

	public void setLoginPsd(String loginPsd) {
		this.loginPsd = loginPsd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Date getCsrq() {
		return csrq;
	}

	public void setCsrq(Date csrq) {
		this.csrq = csrq;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOfficeTel() {
		return officeTel;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgSysCode() {
		return orgSysCode;
	}

	public void setOrgSysCode(String orgSysCode) {
		this.orgSysCode = orgSysCode;
	}

	public String getDefaultUserRoleId() {
		return defaultUserRoleId;
	}

	public void setDefaultUserRoleId(String defaultUserRoleId) {
		this.defaultUserRoleId = defaultUserRoleId;
	}

	public String getCurrentUserRoleId() {
		return currentUserRoleId;
	}

	public void setCurrentUserRoleId(String currentUserRoleId) {
		this.currentUserRoleId = currentUserRoleId;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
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
