/*
 * Holds one business operation log entry as a serializable bean implementing BasicLogObj. Its
 * fields fall into groups: the business object acted on (biz fields), the operation type, before
 * and after property snapshots, the operating user with unit and role (operUser fields), and the
 * request itself (visitUrl, operIp, operParams, operResult). The getTrgTime override reads
 * operTime directly, so the time seen through the log contract is whatever setOperTime last
 * stored. All other accessors store and return values unchanged.
 */
package com.sydanex.jdone.modules.log.entity;

import com.sydanex.framework.log.BasicLogObj;

import java.io.Serializable;
import java.util.Date;

/**
 * 业务操作日志
 */
public class JdoneLogBizOperation implements BasicLogObj, Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String appMark;
	/**
	 * bizType and bizTypeName, like operType with operTypeName and the role code with role name,
	 * are stored side by side, and nothing here keeps a name in step with its code, so a caller
	 * that changes one must change the other.
	 */
	private String bizType;
	private String bizTypeName;
	private String bizName;
	private String bizMark;
	private String operType;
	private String operTypeName;
	/**
	 * The before and after property snapshots and their description are plain Strings; this class
	 * neither compares them nor checks their format.
	 */
	private String bizPropsOperBefore;
	private String bizPropsOperAfter;
	private String bizPropsDesc;
	/**
	 * operTime has two roles: it is the operation time and also the value getTrgTime returns, so
	 * changing it also changes the log's trigger time.
	 */
	private Date operTime;
	private String operUserName;
	private String operUserMark;
	private String operUserDwmc;
	private String operUserDwdm;
	private String operUserXtdwdm;
	private String operUserRoleCode;
	private String operUserRoleName;
	private String visitUrl;
	private String operIp;
	private String operParams;
	private String operResult;
	private String operDesc;
	/**
	 * dataFlag is an untyped String whose values are not checked here.
	 */
	private String dataFlag;
	/**
	 * tjxgsj is a separate Date from operTime and does not feed getTrgTime.
	 */
	private Date tjxgsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppMark() {
		return appMark;
	}

	public void setAppMark(String appMark) {
		this.appMark = appMark;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getBizTypeName() {
		return bizTypeName;
	}

	public void setBizTypeName(String bizTypeName) {
		this.bizTypeName = bizTypeName;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getBizMark() {
		return bizMark;
	}

	public void setBizMark(String bizMark) {
		this.bizMark = bizMark;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getOperTypeName() {
		return operTypeName;
	}

	public void setOperTypeName(String operTypeName) {
		this.operTypeName = operTypeName;
	}

	public String getBizPropsOperBefore() {
		return bizPropsOperBefore;
	}

	public void setBizPropsOperBefore(String bizPropsOperBefore) {
		this.bizPropsOperBefore = bizPropsOperBefore;
	}

	public String getBizPropsOperAfter() {
		return bizPropsOperAfter;
	}

	public void setBizPropsOperAfter(String bizPropsOperAfter) {
		this.bizPropsOperAfter = bizPropsOperAfter;
	}

	public String getBizPropsDesc() {
		return bizPropsDesc;
	}

	public void setBizPropsDesc(String bizPropsDesc) {
		this.bizPropsDesc = bizPropsDesc;
	}

	public Date getOperTime() {
		return operTime;
	}

	public void setOperTime(Date operTime) {
		this.operTime = operTime;
	}

	public String getOperUserName() {
		return operUserName;
	}

	public void setOperUserName(String operUserName) {
		this.operUserName = operUserName;
	}

	public String getOperUserMark() {
		return operUserMark;
	}

	public void setOperUserMark(String operUserMark) {
		this.operUserMark = operUserMark;
	}

	public String getOperUserDwmc() {
		return operUserDwmc;
	}

	public void setOperUserDwmc(String operUserDwmc) {
		this.operUserDwmc = operUserDwmc;
	}

	public String getOperUserDwdm() {
		return operUserDwdm;
	}

	public void setOperUserDwdm(String operUserDwdm) {
		this.operUserDwdm = operUserDwdm;
	}

	public String getOperUserXtdwdm() {
		return operUserXtdwdm;
	}

	public void setOperUserXtdwdm(String operUserXtdwdm) {
		this.operUserXtdwdm = operUserXtdwdm;
	}

	public String getOperUserRoleCode() {
		return operUserRoleCode;
	}

	public void setOperUserRoleCode(String operUserRoleCode) {
		this.operUserRoleCode = operUserRoleCode;
	}

	public String getOperUserRoleName() {
		return operUserRoleName;
	}

	public void setOperUserRoleName(String operUserRoleName) {
		this.operUserRoleName = operUserRoleName;
	}

	public String getVisitUrl() {
		return visitUrl;
	}

	public void setVisitUrl(String visitUrl) {
		this.visitUrl = visitUrl;
	}

	public String getOperIp() {
		return operIp;
	}

	public void setOperIp(String operIp) {
		this.operIp = operIp;
	}

	public String getOperParams() {
		return operParams;
	}

	public void setOperParams(String operParams) {
		this.operParams = operParams;
	}

	public String getOperResult() {
		return operResult;
	}

	public void setOperResult(String operResult) {
		this.operResult = operResult;
	}

	public String getOperDesc() {
		return operDesc;
	}

	public void setOperDesc(String operDesc) {
		this.operDesc = operDesc;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}

	/**
	 * 日志触发时间（归档排序用），取operTime
	 */
	@Override
	public Date getTrgTime() {
		// There is no separate trigger field here, so if operTime is null this returns null.
		return operTime;
	}
}
