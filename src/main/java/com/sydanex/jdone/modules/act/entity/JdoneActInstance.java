/*
 * Serializable record of one workflow instance. It names the model it runs by both modelId and
 * modelMark, and the business record it belongs to by bizId, bizType, bizName, dxbh and dxmc. It
 * then holds the start side (user, org sys code, org type, time) and a matching completion side
 * plus completeType, isComplete and dataFlag. Accessors only store and return fields; nothing here
 * keeps isComplete consistent with the completion fields.
 */
package com.sydanex.jdone.modules.act.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程实例
 */
public class JdoneActInstance implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * modelId and modelMark are set independently, and the class does not check that they name the
	 * same model.
	 */
	private String modelId;
	private String modelMark;
	private String bizId;
	private String bizType;
	private String bizName;
	/**
	 * dxbh and dxmc are stored next to the business keys but are set separately from them.
	 */
	private String dxbh;
	private String dxmc;
	private String startUserId;
	private String startOrgSysCode;
	private String startOrgType;
	/**
	 * Date getters here return the stored object itself, so a caller that modifies a returned date
	 * changes this instance.
	 */
	private Date startTime;
	/**
	 * Boxed Integer, so an unset flag is null rather than 0; compare with
	 * Integer.valueOf(...).equals(...) to avoid unboxing null.
	 */
	private Integer isComplete;
	/**
	 * Completion fields have the same shape as the start fields above and are set separately from
	 * them.
	 */
	private String completeUserId;
	private String completeOrgSysCode;
	private String completeOrgType;
	private String completeType;
	private Date completeTime;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelMark() {
		return modelMark;
	}

	public void setModelMark(String modelMark) {
		this.modelMark = modelMark;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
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

	public String getDxbh() {
		return dxbh;
	}

	public void setDxbh(String dxbh) {
		this.dxbh = dxbh;
	}

	public String getDxmc() {
		return dxmc;
	}

	public void setDxmc(String dxmc) {
		this.dxmc = dxmc;
	}

	public String getStartUserId() {
		return startUserId;
	}

	public void setStartUserId(String startUserId) {
		this.startUserId = startUserId;
	}

	public String getStartOrgSysCode() {
		return startOrgSysCode;
	}

	public void setStartOrgSysCode(String startOrgSysCode) {
		this.startOrgSysCode = startOrgSysCode;
	}

	public String getStartOrgType() {
		return startOrgType;
	}

	public void setStartOrgType(String startOrgType) {
		this.startOrgType = startOrgType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(Integer isComplete) {
		this.isComplete = isComplete;
	}

	public String getCompleteUserId() {
		return completeUserId;
	}

	public void setCompleteUserId(String completeUserId) {
		this.completeUserId = completeUserId;
	}

	public String getCompleteOrgSysCode() {
		return completeOrgSysCode;
	}

	public void setCompleteOrgSysCode(String completeOrgSysCode) {
		this.completeOrgSysCode = completeOrgSysCode;
	}

	public String getCompleteOrgType() {
		return completeOrgType;
	}

	public void setCompleteOrgType(String completeOrgType) {
		this.completeOrgType = completeOrgType;
	}

	public String getCompleteType() {
		return completeType;
	}

	public void setCompleteType(String completeType) {
		this.completeType = completeType;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}
}
