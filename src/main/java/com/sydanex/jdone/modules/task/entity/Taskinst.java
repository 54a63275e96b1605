/*
 * Serializable bean for one task instance: its mark, name, type and deploy id, the job
 * implementation class name, a status string, an execution count, three run times, a remark, and
 * create/update timestamps. Nothing here advances the count or times by itself. They change only
 * through the setters, which store values as given, so any of them may be null.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务实例
 */
public class Taskinst implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String taskMark;
	private String taskName;
	private String taskType;
	private String deployId;
	/**
	 * A class name as text; if it is passed on as TaskJobObj.jobClass, startJob requires that it
	 * loads and implements org.quartz.Job.
	 */
	private String jobImpClass;
	private String taskStatus;
	/**
	 * An Integer rather than an int, so a new instance holds null, not 0, until the setter is
	 * called.
	 */
	private Integer exeCount;
	private Date startTime;
	private Date lastStartTime;
	private Date lastExecuteTime;
	private String remark;
	private Date createTime;
	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskMark() {
		return taskMark;
	}

	public void setTaskMark(String taskMark) {
		this.taskMark = taskMark;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getDeployId() {
		return deployId;
	}

	public void setDeployId(String deployId) {
		this.deployId = deployId;
	}

	public String getJobImpClass() {
		return jobImpClass;
	}

	public void setJobImpClass(String jobImpClass) {
		this.jobImpClass = jobImpClass;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public Integer getExeCount() {
		return exeCount;
	}

	public void setExeCount(Integer exeCount) {
		this.exeCount = exeCount;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getLastStartTime() {
		return lastStartTime;
	}

	public void setLastStartTime(Date lastStartTime) {
		this.lastStartTime = lastStartTime;
	}

	public Date getLastExecuteTime() {
		return lastExecuteTime;
	}

	public void setLastExecuteTime(Date lastExecuteTime) {
		this.lastExecuteTime = lastExecuteTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
