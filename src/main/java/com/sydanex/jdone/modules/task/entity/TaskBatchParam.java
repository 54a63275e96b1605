/*
 * Serializable bean for one batch-task query condition, kept as three strings (paramName, operator
 * and paramValue) plus an id, a task id, a data flag and timestamps. Nothing here parses or checks
 * them, so the operator and value are whatever text the caller set.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 批量任务查询参数
 */
public class TaskBatchParam implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String taskId;
	private String paramName;
	private String operator;
	private String paramValue;
	private String dataFlag;
	/**
	 * Both timestamps hold the Date passed to the setter by reference, so mutating that Date later
	 * also changes this record.
	 */
	private Date createTime;
	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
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

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
