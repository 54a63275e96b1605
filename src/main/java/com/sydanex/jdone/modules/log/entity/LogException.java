package com.sydanex.jdone.modules.log.entity;

import com.sydanex.framework.log.BasicLogObj;

import java.io.Serializable;
import java.util.Date;

public class LogException implements BasicLogObj,Serializable {
    /**
     * 异常日志id
     */
    private String id;

    /**
     * 所属应用标识
     */
    private String appMark;

    /**
     * 所属应用名称
     */
    private String appName;

    /**
     * 所属模块名称
     */
    private String moduleName;

    /**
     * 所属模块标识
     */
    private String moduleMark;

    /**
     * 异常出现位置（springmvc/service/sql）
     */
    private String errorFrom;

    /**
     * 请求url（针对springmvc）
     */
    private String trgUrl;

    /**
     * 请求来源ip（针对springmvc）
     */
    private String trgIp;

    /**
     * 执行的接口名或者方法名（service）或者sql来源
     */
    private String trgObjName;

    /**
     * 执行的接口标识或者方法名（service）或者sql标识
     */
    private String trgObjMark;

    /**
     * 所属单位名称
     */
    private String trgObjDwmc;

    /**
     * 所属单位编号
     */
    private String trgObjDwbh;

    /**
     * 操作时间/异常发生时间
     */
    private Date trgTime;

    /**
     * 异常码
     */
    private String codeMark;

    /**
     * 异常类型
     */
    private String errorType;

    /**
     * 执行的sql的参数值（如果是sql异常会有）
     */
    private String excuteParams;

    /**
     * 异常信息全称
     */
    private String errorMsg;

    /**
     * Kept at 1L. Changing it makes instances serialized under the old value fail to deserialize.
     * Adding a field keeps compatibility, and older streams leave the new field null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 异常日志id
     * @return id 异常日志id
     */
    public String getId() {
        return id;
    }

    /**
     * 异常日志id
     * @param id 异常日志id
     */
    public void setId(String id) {
        // Trim rule shared by most setters here: null stays null and is not turned into an empty
        // string, while a blank value such as "  " becomes "" rather than null.
        this.id = id == null ? null : id.trim();
    }

    /**
     * 所属应用标识
     * @return appMark 所属应用标识
     */
    public String getAppMark() {
        return appMark;
    }

    /**
     * 所属应用标识
     * @param appMark 所属应用标识
     */
    public void setAppMark(String appMark) {
        this.appMark = appMark == null ? null : appMark.trim();
    }

    /**
     * 所属应用名称
     * @return appName 所属应用名称
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 所属应用名称
     * @param appName 所属应用名称
     */
    public void setAppName(String appName) {
        this.appName = appName == null ? null : appName.trim();
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Unlike most setters in this class, the value is stored as given, so surrounding whitespace
     * is kept.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleMark() {
        return moduleMark;
    }

    /**
     * Stored as given, without trimming.
     */
    public void setModuleMark(String moduleMark) {
        this.moduleMark = moduleMark;
    }

    /**
     * 异常出现位置（springmvc/service/sql）
     * @return errorFrom 异常出现位置（springmvc/service/sql）
     */
    public String getErrorFrom() {
        return errorFrom;
    }

    /**
     * 异常出现位置（springmvc/service/sql）
     * @param errorFrom 异常出现位置（springmvc/service/sql）
     */
    public void setErrorFrom(String errorFrom) {
        this.errorFrom = errorFrom == null ? null : errorFrom.trim();
    }

    /**
     * 请求url（针对springmvc）
     * @return trgUrl 请求url（针对springmvc）
     */
    public String getTrgUrl() {
        return trgUrl;
    }

    /**
     * 请求url（针对springmvc）
     * @param trgUrl 请求url（针对springmvc）
     */
    public void setTrgUrl(String trgUrl) {
        this.trgUrl = trgUrl == null ? null : trgUrl.trim();
    }

    /**
     * 请求来源ip（针对springmvc）
     * @return trgIp 请求来源ip（针对springmvc）
     */
    public String getTrgIp() {
        return trgIp;
    }

    /**
     * 请求来源ip（针对springmvc）
     * @param trgIp 请求来源ip（针对springmvc）
     */
    public void setTrgIp(String trgIp) {
        this.trgIp = trgIp == null ? null : trgIp.trim();
    }

    /**
     * 执行的接口名或者方法名（service）或者sql来源
     * @return trgObjName 执行的接口名或者方法名（service）或者sql来源
     */
    public String getTrgObjName() {
        return trgObjName;
    }

    /**
     * 执行的接口名或者方法名（service）或者sql来源
     * @param trgObjName 执行的接口名或者方法名（service）或者sql来源
     */
    public void setTrgObjName(String trgObjName) {
        this.trgObjName = trgObjName == null ? null : trgObjName.trim();
    }

    /**
     * 执行的接口标识或者方法名（service）或者sql标识
     * @return trgObjMark 执行的接口标识或者方法名（service）或者sql标识
     */
    public String getTrgObjMark() {
        return trgObjMark;
    }

    /**
     * 执行的接口标识或者方法名（service）或者sql标识
     * @param trgObjMark 执行的接口标识或者方法名（service）或者sql标识
     */
    public void setTrgObjMark(String trgObjMark) {
        this.trgObjMark = trgObjMark == null ? null : trgObjMark.trim();
    }

    /**
     * 所属单位名称
     * @return trgObjDwmc 所属单位名称
     */
    public String getTrgObjDwmc() {
        return trgObjDwmc;
    }

    /**
     * 所属单位名称
     * @param trgObjDwmc 所属单位名称
     */
    public void setTrgObjDwmc(String trgObjDwmc) {
        this.trgObjDwmc = trgObjDwmc == null ? null : trgObjDwmc.trim();
    }

    /**
     * 所属单位编号
     * @return trgObjDwbh 所属单位编号
     */
    public String getTrgObjDwbh() {
        return trgObjDwbh;
    }

    /**
     * 所属单位编号
     * @param trgObjDwbh 所属单位编号
     */
    public void setTrgObjDwbh(String trgObjDwbh) {
        this.trgObjDwbh = trgObjDwbh == null ? null : trgObjDwbh.trim();
    }

    /**
     * 操作时间/异常发生时间
     * @return trgTime 操作时间/异常发生时间
     */
    @Override
    public Date getTrgTime() {
        // Returns the stored Date object itself, so changing it through the returned reference
        // changes this record's time.
        return trgTime;
    }

    /**
     * 操作时间/异常发生时间
     * @param trgTime 操作时间/异常发生时间
     */
    public void setTrgTime(Date trgTime) {
        // Keeps the caller's Date reference, so later changes to that object show up in this
        // record.
        this.trgTime = trgTime;
    }

    /**
     * 异常码
     * @return codeMark 异常码
     */
    public String getCodeMark() {
        return codeMark;
    }

    /**
     * 异常码
     * @param codeMark 异常码
     */
    public void setCodeMark(String codeMark) {
        this.codeMark = codeMark == null ? null : codeMark.trim();
    }

    /**
     * 异常类型
     * @return errorType 异常类型
     */
    public String getErrorType() {
        return errorType;
    }

    /**
     * 异常类型
     * @param errorType 异常类型
     */
    public void setErrorType(String errorType) {
        this.errorType = errorType == null ? null : errorType.trim();
    }

    /**
     * 执行的sql的参数值（如果是sql异常会有）
     * @return excuteParams 执行的sql的参数值（如果是sql异常会有）
     */
    public String getExcuteParams() {
        return excuteParams;
    }

    /**
     * 执行的sql的参数值（如果是sql异常会有）
     * @param excuteParams 执行的sql的参数值（如果是sql异常会有）
     */
    public void setExcuteParams(String excuteParams) {
        this.excuteParams = excuteParams == null ? null : excuteParams.trim();
    }

    /**
     * 异常信息全称
     * @return errorMsg 异常信息全称
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 异常信息全称
     * @param errorMsg 异常信息全称
     */
    public void setErrorMsg(String errorMsg) {
        // Trimming also strips leading and trailing line breaks, so "msg\n" is stored as "msg".
        // Inner text is kept unchanged.
        this.errorMsg = errorMsg == null ? null : errorMsg.trim();
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with excuteParams and errorMsg included in full.
        // Null fields print as "null".
        return "LogException [id=" + id + ", appMark=" + appMark + ", appName=" + appName + ", moduleName="
                + moduleName + ", moduleMark=" + moduleMark + ", errorFrom=" + errorFrom + ", trgUrl=" + trgUrl + ", trgIp=" + trgIp
                + ", trgObjName=" + trgObjName + ", trgObjMark=" + trgObjMark + ", trgObjDwmc=" + trgObjDwmc + ", trgObjDwbh="
                + trgObjDwbh + ", trgTime=" + trgTime + ", codeMark=" + codeMark + ", errorType=" + errorType + ", excuteParams=" + excuteParams
                + ", errorMsg=" + errorMsg + "]";
    }

}
