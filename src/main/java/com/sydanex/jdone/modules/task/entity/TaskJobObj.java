/*
 * Serializable bean carrying what TaskJdoneManageServiceImp needs to schedule a Quartz job: mark
 * and categoryMark become the job and trigger name and group, jobClass is the class name loaded by
 * reflection, and cronExp is the schedule. That service does not read status.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;

/**
 * 调度任务描述对象（不持久化）
 */
public class TaskJobObj implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mark;
	private String categoryMark;
	private String jobClass;
	private String cronExp;
	private String status;

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getCategoryMark() {
		return categoryMark;
	}

	public void setCategoryMark(String categoryMark) {
		this.categoryMark = categoryMark;
	}

	public String getJobClass() {
		return jobClass;
	}

	public void setJobClass(String jobClass) {
		this.jobClass = jobClass;
	}

	public String getCronExp() {
		return cronExp;
	}

	public void setCronExp(String cronExp) {
		this.cronExp = cronExp;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
