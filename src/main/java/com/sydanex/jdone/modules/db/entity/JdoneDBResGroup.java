/*
 * A Serializable bean of four String fields (id, groupName, resType and sourceId), each with a
 * plain getter and setter and no validation or defaults.
 */
package com.sydanex.jdone.modules.db.entity;

import java.io.Serializable;

/**
 * 数据资源分组
 */
public class JdoneDBResGroup implements Serializable {

	/**
	 * Fixed serialization version. Changing it invalidates stored serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String groupName;
	private String resType;
	private String sourceId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
}
