/*
 * Mutable serializable bean holding one batch-task input setting: an id, a task id, the
 * updateField and logoField names, a data flag and create/update timestamps. Each getter returns
 * its field as stored and each setter overwrites it without any check, so any field may be null.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 批量任务输入配置
 */
public class TaskBatchInput implements Serializable {

	/**
	 * Fixed version id, so Java serialization keeps accepting older streams after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String taskId;
	private String updateField;
	private String logoField;
	private String dataFlag;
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

	public String getUpdateField() {
		return updateField;
	}

	public void setUpdateField(String updateField) {
		this.updateField = updateField;
	}

	public String getLogoField() {
		return logoField;
	}

	public void setLogoField(String logoField) {
		this.logoField = logoField;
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
