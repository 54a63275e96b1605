/*
 * Serializable bean linking an instIp string to a deploy id; TaskType, TaskBatchinst and
 * TaskUploadRecord carry the same deployId field.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;

/**
 * 任务发布主机实例
 */
public class TaskDeployinst implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String deployId;
	private String instIp;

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

	public String getInstIp() {
		return instIp;
	}

	public void setInstIp(String instIp) {
		this.instIp = instIp;
	}
}
