/*
 * Serializable bean with three string fields (an id, a deployMark and a deployName), each set and
 * read as given with no checks.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;

/**
 * 任务发布主机
 */
public class TaskDeploy implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String deployMark;
	private String deployName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeployMark() {
		return deployMark;
	}

	public void setDeployMark(String deployMark) {
		this.deployMark = deployMark;
	}

	public String getDeployName() {
		return deployName;
	}

	public void setDeployName(String deployName) {
		this.deployName = deployName;
	}
}
