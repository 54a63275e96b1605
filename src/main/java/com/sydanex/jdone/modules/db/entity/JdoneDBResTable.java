/*
 * A Serializable bean of seven String fields with plain accessors, sharing the groupId and
 * sourceId property names with JdoneDBResScript and JdoneDBResource. Every field is null until
 * set.
 */
package com.sydanex.jdone.modules.db.entity;

import java.io.Serializable;

/**
 * 表数据资源
 */
public class JdoneDBResTable implements Serializable {

	/**
	 * Fixed serialization version. Changing it breaks deserialization of older instances.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String groupId;
	private String sourceId;
	private String tableMark;
	private String tableName;
	private String tableDesc;
	/**
	 * fieldList is a single String, not a collection, so any list it holds must be encoded and
	 * decoded outside this class. No code here links it to JdoneDBResField objects.
	 */
	private String fieldList;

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

	public String getTableMark() {
		return tableMark;
	}

	public void setTableMark(String tableMark) {
		this.tableMark = tableMark;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableDesc() {
		return tableDesc;
	}

	public void setTableDesc(String tableDesc) {
		this.tableDesc = tableDesc;
	}

	public String getFieldList() {
		return fieldList;
	}

	public void setFieldList(String fieldList) {
		this.fieldList = fieldList;
	}
}
