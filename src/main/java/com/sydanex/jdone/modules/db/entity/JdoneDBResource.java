/*
 * A Serializable bean of seven String fields with plain getters and setters and no validation. It
 * shares groupId and sourceId with the table and script beans, and resType with JdoneDBResGroup.
 */
package com.sydanex.jdone.modules.db.entity;

import java.io.Serializable;

/**
 * 数据资源
 */
public class JdoneDBResource implements Serializable {

	/**
	 * Fixed serialization version. Changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String groupId;
	private String sourceId;
	/**
	 * resType is a free String. No enumeration or check restricts its values here.
	 */
	private String resType;
	private String resMark;
	private String resName;
	private String resDesc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getResMark() {
		return resMark;
	}

	public void setResMark(String resMark) {
		this.resMark = resMark;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getResDesc() {
		return resDesc;
	}

	public void setResDesc(String resDesc) {
		this.resDesc = resDesc;
	}
}
