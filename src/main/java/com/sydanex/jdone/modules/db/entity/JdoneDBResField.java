/*
 * A Serializable bean of seven private fields with plain accessors: String id, resId, fieldMark,
 * fieldName and fieldType, plus Integer fieldLength and isPkField. No field is validated and all
 * start as null.
 */
package com.sydanex.jdone.modules.db.entity;

import java.io.Serializable;

/**
 * 数据资源字段
 */
public class JdoneDBResField implements Serializable {

	/**
	 * Fixed serialization version. Changing it breaks reading of previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String resId;
	private String fieldMark;
	private String fieldName;
	private String fieldType;
	/**
	 * fieldLength and isPkField are boxed Integers, so unset values are null and unboxing them
	 * throws NullPointerException. Because isPkField is an Integer rather than a boolean, no set
	 * of values such as 0 and 1 is enforced here.
	 */
	private Integer fieldLength;
	private Integer isPkField;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getFieldMark() {
		return fieldMark;
	}

	public void setFieldMark(String fieldMark) {
		this.fieldMark = fieldMark;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public Integer getFieldLength() {
		return fieldLength;
	}

	public void setFieldLength(Integer fieldLength) {
		this.fieldLength = fieldLength;
	}

	public Integer getIsPkField() {
		return isPkField;
	}

	public void setIsPkField(Integer isPkField) {
		this.isPkField = isPkField;
	}
}
