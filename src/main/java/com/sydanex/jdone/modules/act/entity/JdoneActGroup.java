/*
 * Serializable workflow group made of an id, a groupMark (the same property name JdoneActModel
 * carries) and a groupName. Accessors are plain.
 */
package com.sydanex.jdone.modules.act.entity;

import java.io.Serializable;

/**
 * 流程分组
 */
public class JdoneActGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String groupMark;
	private String groupName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupMark() {
		return groupMark;
	}

	public void setGroupMark(String groupMark) {
		this.groupMark = groupMark;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
