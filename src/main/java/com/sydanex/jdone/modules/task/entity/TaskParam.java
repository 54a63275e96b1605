/*
 * Serializable bean for one key/value parameter of a task, with an id, a task id and a creation
 * time; paramKey and paramValue are plain strings stored as given.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务参数
 */
public class TaskParam implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String taskId;
	private String paramKey;
	private String paramValue;
	/**
	 * Only a creation time is kept; the class has no updateTime field, unlike TaskBatchParam and
	 * TaskExeStrategy.
	 */
	private Date createTime;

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

	public String getParamKey() {
		return paramKey;
	}

	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
