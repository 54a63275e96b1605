/*
 * Entity for a dictionary whose entries come from another table. It extends the dictionary entity,
 * so it carries the same id, name, mark and description fields. It adds the source mark, the table
 * name and the column names used for code, name, fpy, spy, primary key and ordering.
 */
package com.sydanex.jdone.modules.com.dic.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 字典外部引入实体类关系表
 * 
 */
public class JdoneComDicRef extends JdoneComDic implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Stored exactly as given, without the trimming that tableName and the column-name fields get.
	 */
	private String sourceMark;
    private String tableName;

    private String codeField;

    private String nameField;

    private String fpyField;

    private String spyField;

    private String pkField;

    private String orderFields;

    private Integer enableEdit;

    private String orders;
    private Date tjxgsj;

    public String getSourceMark() {
		return sourceMark;
	}

	public void setSourceMark(String sourceMark) {
		this.sourceMark = sourceMark;
	}

	public String getTableName() {
        return tableName;
    }

    /**
     * The table name and the column-name setters for code, name, fpy, spy and key trim surrounding
     * whitespace and keep null as null, so " code " is stored as "code".
     */
    public void setTableName(String tableName) {
        this.tableName = tableName == null ? null : tableName.trim();
    }

    public String getCodeField() {
        return codeField;
    }

    public void setCodeField(String codeField) {
        this.codeField = codeField == null ? null : codeField.trim();
    }

    public String getNameField() {
        return nameField;
    }

    public void setNameField(String nameField) {
        this.nameField = nameField == null ? null : nameField.trim();
    }

    public String getFpyField() {
        return fpyField;
    }

    public void setFpyField(String fpyField) {
        this.fpyField = fpyField == null ? null : fpyField.trim();
    }

    public String getSpyField() {
        return spyField;
    }

    public void setSpyField(String spyField) {
        this.spyField = spyField == null ? null : spyField.trim();
    }

    public String getPkField() {
        return pkField;
    }

    public void setPkField(String pkField) {
        this.pkField = pkField == null ? null : pkField.trim();
    }

    public String getOrderFields() {
        return orderFields;
    }

    /**
     * Unlike the column-name setters, orderFields, enableEdit, orders and tjxgsj are stored
     * exactly as passed, without trimming.
     */
    public void setOrderFields(String orderFields) {
        this.orderFields = orderFields;
    }

    public Integer getEnableEdit() {
        return enableEdit;
    }

    public void setEnableEdit(Integer enableEdit) {
        this.enableEdit = enableEdit;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public Date getTjxgsj() {
        return tjxgsj;
    }

    public void setTjxgsj(Date tjxgsj) {
        this.tjxgsj = tjxgsj;
    }
}
