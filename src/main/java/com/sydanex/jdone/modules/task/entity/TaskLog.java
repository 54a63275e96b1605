/*
 * Serializable bean for one task execution log entry: a task id and name, execution start and
 * completion times, an isExeOk flag, the exeServerIp string and a creation time, all stored as
 * given.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务执行日志
 */
public class TaskLog implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String taskId;
	private String taskName;
	private Date exeStartTime;
	private Date exeCmpltTime;
	/**
	 * An Integer rather than a boolean, so it can also be null; this class does not define which
	 * numbers mean success.
	 */
	private Integer isExeOk;
	private String exeServerIp;
	/**
	 * The Date fields hold the caller's objects by reference, not copies.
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

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public Date getExeStartTime() {
		return exeStartTime;
	}

	public void setExeStartTime(Date exeStartTime) {
		this.exeStartTime = exeStartTime;
	}

	public Date getExeCmpltTime() {
		return exeCmpltTime;
	}

	public void setExeCmpltTime(Date exeCmpltTime) {
		this.exeCmpltTime = exeCmpltTime;
	}

	public Integer getIsExeOk() {
		return isExeOk;
	}

	public void setIsExeOk(Integer isExeOk) {
		this.isExeOk = isExeOk;
	}

	public String getExeServerIp() {
		return exeServerIp;
	}

	public void setExeServerIp(String exeServerIp) {
		this.exeServerIp = exeServerIp;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
