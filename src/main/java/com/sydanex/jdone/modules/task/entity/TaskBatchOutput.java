/*
 * Serializable bean pairing an inputField name with an outputField name under a task id, plus an
 * id, a data flag and timestamps. It only stores values: setters overwrite without checks and may
 * leave any field null.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 批量任务输出字段映射
 */
public class TaskBatchOutput implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String taskId;
	private String inputField;
	private String outputField;
	private String dataFlag;
	/**
	 * The setters keep the caller's Date object itself, not a copy, so later changes to that Date
	 * show through this bean.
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

	public String getInputField() {
		return inputField;
	}

	public void setInputField(String inputField) {
		this.inputField = inputField;
	}

	public String getOutputField() {
		return outputField;
	}

	public void setOutputField(String outputField) {
		this.outputField = outputField;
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
