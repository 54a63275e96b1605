/*
 * Serializable bean holding one data-change configuration. It carries the process key, change
 * type, target table and its key field, and the SQL fragment or SQL id with its parameter class.
 * It also holds the before- and after-change property name lists, the approval URL and a display
 * name. Every String setter trims its argument and keeps null as null, so values read back never
 * carry leading or trailing whitespace. The single Date field is stored exactly as passed.
 */
package com.sydanex.jdone.modules.data.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能描述：统一数据变更配置
 */
public class JdoneDataModifyConf implements Serializable {

    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;//主键

    private String actKey;//流程标识

    private String modifyType;//变更类型

    private String modifyBizType;//数据变更类型标识

    private String modifyBizTable;//数据变更类型表名

    private String bizMarkField;//数据变更类型标识数据表主键名

    /**
     * The only non-String field, and the only setter that does no trimming.
     */
    private Date tjxgsj;//添加修改时间

    private String modifySqlPart;//变更sql片段

    private String sqlId;//变更sqlid

    private String paramClass;//变更sql参数类型

    private String bizMarkParam;//变更标识参数

    private String bvParamNames;//变更前的变更属性名称

    private String avParamNames;//变更后的变更属性名称

    private String approveUrl;//审批确认请求URL

    private String modifyBizTypeName;//数据变更类型名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trimming turns " abc " into "abc", while null stays null rather than becoming an empty
        // string.
        this.id = id == null ? null : id.trim();
    }

    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey == null ? null : actKey.trim();
    }

    public String getModifyType() {
        return modifyType;
    }

    public void setModifyType(String modifyType) {
        this.modifyType = modifyType == null ? null : modifyType.trim();
    }

    public String getModifyBizType() {
        return modifyBizType;
    }

    public void setModifyBizType(String modifyBizType) {
        this.modifyBizType = modifyBizType == null ? null : modifyBizType.trim();
    }

    public String getModifyBizTable() {
        return modifyBizTable;
    }

    public void setModifyBizTable(String modifyBizTable) {
        this.modifyBizTable = modifyBizTable == null ? null : modifyBizTable.trim();
    }

    public String getBizMarkField() {
        return bizMarkField;
    }

    public void setBizMarkField(String bizMarkField) {
        this.bizMarkField = bizMarkField == null ? null : bizMarkField.trim();
    }

    public Date getTjxgsj() {
        return tjxgsj;
    }

    public void setTjxgsj(Date tjxgsj) {
        // Stores the reference passed in, so later changes to that Date object show through this
        // getter.
        this.tjxgsj = tjxgsj;
    }

    public String getModifySqlPart() {
        return modifySqlPart;
    }

    public void setModifySqlPart(String modifySqlPart) {
        // Only outer whitespace is removed, e.g. " and a = 1 " is stored as "and a = 1"; any
        // spacing needed when joining it to other SQL must come from the surrounding text.
        this.modifySqlPart = modifySqlPart == null ? null : modifySqlPart.trim();
    }

    public String getSqlId() {
        return sqlId;
    }

    public void setSqlId(String sqlId) {
        this.sqlId = sqlId == null ? null : sqlId.trim();
    }

    public String getParamClass() {
        return paramClass;
    }

    public void setParamClass(String paramClass) {
        this.paramClass = paramClass == null ? null : paramClass.trim();
    }

    public String getBizMarkParam() {
        return bizMarkParam;
    }

    public void setBizMarkParam(String bizMarkParam) {
        this.bizMarkParam = bizMarkParam == null ? null : bizMarkParam.trim();
    }

    public String getBvParamNames() {
        return bvParamNames;
    }

    /**
     * Inner content is kept as given; only the ends are trimmed, e.g. " a b " becomes "a b".
     */
    public void setBvParamNames(String bvParamNames) {
        this.bvParamNames = bvParamNames == null ? null : bvParamNames.trim();
    }

    public String getAvParamNames() {
        return avParamNames;
    }

    /**
     * Same trimming as the before-change names, so both lists compare without stray edge
     * whitespace.
     */
    public void setAvParamNames(String avParamNames) {
        this.avParamNames = avParamNames == null ? null : avParamNames.trim();
    }

    public String getApproveUrl() {
        return approveUrl;
    }

    /**
     * A URL with accidental surrounding spaces is stored without them.
     */
    public void setApproveUrl(String approveUrl) {
        this.approveUrl = approveUrl == null ? null : approveUrl.trim();
    }

    public String getModifyBizTypeName() {
        return modifyBizTypeName;
    }

    /**
     * The display name is trimmed like every other String field, so an all-space name becomes an
     * empty string, not null.
     */
    public void setModifyBizTypeName(String modifyBizTypeName) {
        this.modifyBizTypeName = modifyBizTypeName == null ? null : modifyBizTypeName.trim();
    }
}
