/*
 * Serializable bean recording an uploaded job implementation: a deploy id, a task type, the job
 * mark and name, the implementing class name, and the uploaded file content as raw bytes.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;

/**
 * 任务实现类上传记录
 */
public class TaskUploadRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String deployId;
	private String taskType;
	private String jobMark;
	private String jobName;
	private String jobImpClass;
	/**
	 * The array is stored and returned by reference, so changes to the caller's array also change
	 * this record; the full content is also written whenever the bean is serialized.
	 */
	private byte[] fileStream;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeployId() {
		return deployId;
	}

	public void setDeployId(String deployId) {
		this.deployId = deployId;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getJobMark() {
		return jobMark;
	}

	public void setJobMark(String jobMark) {
		this.jobMark = jobMark;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobImpClass() {
		return jobImpClass;
	}

	public void setJobImpClass(String jobImpClass) {
		this.jobImpClass = jobImpClass;
	}

	public byte[] getFileStream() {
		return fileStream;
	}

	public void setFileStream(byte[] fileStream) {
		this.fileStream = fileStream;
	}
}
