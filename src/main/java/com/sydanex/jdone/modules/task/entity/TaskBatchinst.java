/*
 * Serializable bean describing one batch-task instance: its mark, name and type, a deploy id,
 * where data is read from (inputType, inputUrl, inputSource, inputTable) and where it is written
 * (outputType, outputUrl, outputTable), plus a data flag and timestamps. All values are stored
 * exactly as set, with no parsing or validation, so every field may be null until a setter is
 * called.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 批量任务实例
 */
public class TaskBatchinst implements Serializable {

	/**
	 * Fixed version id, so serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String taskMark;
	private String taskName;
	private String taskType;
	private String deployId;
	/**
	 * The input side has an inputSource field that the output side lacks; the output side is
	 * described by type, URL and table only.
	 */
	private String inputType;
	private String inputUrl;
	private String inputSource;
	private String inputTable;
	private String outputType;
	private String outputUrl;
	private String outputTable;
	private String dataFlag;
	/**
	 * The Date fields keep the caller's object rather than a copy, so a caller mutating its Date
	 * afterwards also changes this instance.
	 */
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

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public String getInputUrl() {
		return inputUrl;
	}

	public void setInputUrl(String inputUrl) {
		this.inputUrl = inputUrl;
	}

	public String getInputSource() {
		return inputSource;
	}

	public void setInputSource(String inputSource) {
		this.inputSource = inputSource;
	}

	public String getInputTable() {
		return inputTable;
	}

	public void setInputTable(String inputTable) {
		this.inputTable = inputTable;
	}

	public String getOutputType() {
		return outputType;
	}

	public void setOutputType(String outputType) {
		this.outputType = outputType;
	}

	public String getOutputUrl() {
		return outputUrl;
	}

	public void setOutputUrl(String outputUrl) {
		this.outputUrl = outputUrl;
	}

	public String getOutputTable() {
		return outputTable;
	}

	public void setOutputTable(String outputTable) {
		this.outputTable = outputTable;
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
