/*
 * A plain mutable holder of five String fields and a Boolean isLeaf. Unlike the other beans here,
 * it is not Serializable and carries no serialVersionUID.
 */
package com.sydanex.jdone.modules.devops.app.version.entity;

/**
 * 版本发布页面的文件树节点（不持久化）
 */
public class FileChange {

	private String id;
	private String groupId;
	private String name;
	private String mark;
	private String value;
	/**
	 * isLeaf is a boxed Boolean, so it can be null as well as true or false. Unboxing a null in an
	 * if condition throws NullPointerException.
	 */
	private Boolean isLeaf;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(Boolean isLeaf) {
		this.isLeaf = isLeaf;
	}
}
