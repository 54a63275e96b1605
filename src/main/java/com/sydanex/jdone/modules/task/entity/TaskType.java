/*
 * Serializable bean naming a task type by typeMark and typeName and tying it to a deploy id; all
 * of these and the id are strings stored without checks.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;

/**
 * 任务类型
 */
public class TaskType implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String deployId;
	private String typeMark;
	private String typeName;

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

	public String getTypeMark() {
		return typeMark;
	}

	public void setTypeMark(String typeMark) {
		this.typeMark = typeMark;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
