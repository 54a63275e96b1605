package com.sydanex.jdone.modules.log.entity;

import com.sydanex.framework.log.BasicLogObj;

import java.io.Serializable;
import java.util.Date;

public class LogOperation implements BasicLogObj,Serializable {
    /**
     *日志id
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
     * 操作类型(0:页面加载,1:页面按钮操作,2:操作系统/中间件操作,3：定时任务,9:其他)
     */
    private String operTypr = "5";

    /**
     * 操作名称
     */
    private String operName;

    /**
     * 目标地址
     */
    private String visitUrl;

    /**
     * 操作时间
     */
    private Date trgTime;

    /**
     * 执行的接口名或者方法+标识-短名称
     */
    private String trgObjName;

    /**
     * 执行的接口名或者方法+标识-全称名称
     */
    private String trgObjDwmc;

    /**
     *执行的接口名或者方法-全写标识
     */
    private String trgObjMark;

    /***
     * 执行的接口标识或者方法名-全写名称
     */
    private String trgObjDwbh;

    /**
     * 操作来源ip
     */
    private String operIp;

    /**
     * 操作结果 0：失败 1：成功
     */
    private String operResult = "0";

    /**
     * 操作用户角色编码
     */
    private String operUserRoleCode;

    /**
     * 操作用户角色编码名称
     */
    private String operUserRoleName;

    /**
     * 操作请求方式 get post
     */
    private String reqType;

    /**
     * 页面操作标识 ---（mvc中就是所对应的.js方法名 entityCRUD.js）
     */
    private String pageOperMark;

    /**
     * 响应服务器
     */
    private String responseServer;

    /**
     * 操作类型-名称（页面中操作时，就是操作项，如删除、保存、编辑、新增等）
     */
    private String operTypeName;

    /*
     * 请求id
     */
    private String reqId;

    /***
     * 数据权限标识
     */
    private String dataFlag;

    /***
     * 大类业务标识
     */
    private String bizMark;

    /***
     * 大业务类型
     */
    private String bizLogBigType;

    /***
     *小业务类型
     */
    private String bizLogLitType;

    /***
     * 业务操作描述
     */
    private String bizOperDesc;

    /***
     * 参数
     */
    private String operParams;

    /***
     * servletPath
     */
    private String servletPath;

    /**
     * datalevel
     */
    private Integer dataLevel;

    /**
     * 响应时间（毫秒），供日志模版引用，不入库
     */
    private Long responseTime;

    private static final long serialVersionUID = 1L;

    /**
     *日志id
     * @return id 日志id
     */
    public String getId() {
        return id;
    }

    /**
     *日志id
     * @param id 日志id
     */
    public void setId(String id) {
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

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName == null ? null : moduleName.trim();
    }

    /**
     * 所属模块标识
     * @return moduleMark 所属模块标识
     */
    public String getModuleMark() {
        return moduleMark;
    }

    /**
     * 所属模块标识
     * @param moduleMark 所属模块标识
     */
    public void setModuleMark(String moduleMark) {
        this.moduleMark = moduleMark == null ? null : moduleMark.trim();
    }

    /**
     * 操作类型(0:页面加载,1:页面按钮操作,2:操作系统/中间件操作,3：定时任务,9:其他)
     * @return operTypr 操作类型(0:页面加载,1:页面按钮操作,2:操作系统/中间件操作,3：定时任务)
     */
    public String getOperTypr() {
        return operTypr;
    }

    /**
     * 操作类型(0:页面加载,1:页面按钮操作,2:操作系统/中间件操作,3：定时任务)
     * @param operTypr 操作类型(0:页面加载,1:页面按钮操作,2:操作系统/中间件操作,3：定时任务)
     */
    public void setOperTypr(String operTypr) {
        this.operTypr = operTypr == null ? null : operTypr.trim();
    }

    /**
     * 操作名称
     * @return operName 操作名称
     */
    public String getOperName() {
        return operName;
    }

    /**
     * 操作名称
     * @param operName 操作名称
     */
    public void setOperName(String operName) {
        this.operName = operName == null ? null : operName.trim();
    }

    /**
     * 目标地址
     * @return visitUrl 目标地址
     */
    public String getVisitUrl() {
        return visitUrl;
    }

    /**
     * 目标地址
     * @param visitUrl 目标地址
     */
    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl == null ? null : visitUrl.trim();
    }

    /**
     * 操作时间
     * @return trgTime 操作时间
     */
    @Override
    public Date getTrgTime() {
        return trgTime;
    }

    /**
     * 操作时间
     * @param trgTime 操作时间
     */
    public void setTrgTime(Date trgTime) {
        this.trgTime = trgTime;
    }

    /**
     * 执行的接口名或者方法+标识-短名称
     * @return trgObjName 执行的接口名或者方法+标识-短名称
     */
    public String getTrgObjName() {
        return trgObjName;
    }

    /**
     * 执行的接口名或者方法+标识-短名称
     * @param trgObjName 执行的接口名或者方法+标识-短名称
     */
    public void setTrgObjName(String trgObjName) {
        this.trgObjName = trgObjName == null ? null : trgObjName.trim();
    }

    /**
     * 执行的接口名或者方法+标识-全称名称
     * @return trgObjDwmc 执行的接口名或者方法+标识-全称名称
     */
    public String getTrgObjDwmc() {
        return trgObjDwmc;
    }

    /**
     * 执行的接口名或者方法+标识-全称名称
     * @param trgObjDwmc 执行的接口名或者方法+标识-全称名称
     */
    public void setTrgObjDwmc(String trgObjDwmc) {
        this.trgObjDwmc = trgObjDwmc == null ? null : trgObjDwmc.trim();
    }

    /**
     * 执行的接口名或者方法-全写标识
     * @return trgObjMark 执行的接口名或者方法-全写标识
     */
    public String getTrgObjMark() {
        return trgObjMark;
    }

    /**
     * 执行的接口名或者方法-全写标识
     * @param trgObjMark 执行的接口名或者方法-全写标识
     */
    public void setTrgObjMark(String trgObjMark) {
        this.trgObjMark = trgObjMark == null ? null : trgObjMark.trim();
    }

    /**
     * 执行的接口标识或者方法名-全写名称
     * @return trgObjDwbh 执行的接口标识或者方法名-全写名称
     */
    public String getTrgObjDwbh() {
        return trgObjDwbh;
    }

    /**
     * 执行的接口标识或者方法名-全写名称
     * @param trgObjDwbh 执行的接口标识或者方法名-全写名称
     */
    public void setTrgObjDwbh(String trgObjDwbh) {
        this.trgObjDwbh = trgObjDwbh == null ? null : trgObjDwbh.trim();
    }

    /**
     * 操作来源ip
     * @return operIp 操作来源ip
     */
    public String getOperIp() {
        return operIp;
    }

    /**
     * 操作来源ip
     * @param operIp 操作来源ip
     */
    public void setOperIp(String operIp) {
        this.operIp = operIp == null ? null : operIp.trim();
    }

    /**
     * 操作结果 0：失败 1：成功
     * @return operResult 操作结果 0：失败 1：成功
     */
    public String getOperResult() {
        return operResult;
    }

    /**
     * 操作结果 0：失败 1：成功
     * @param operResult 操作结果 0：失败 1：成功
     */
    public void setOperResult(String operResult) {
        this.operResult = operResult == null ? null : operResult.trim();
    }

    /**
     * 操作用户角色编码
     * @return operUserRoleCode 操作用户角色编码
     */
    public String getOperUserRoleCode() {
        return operUserRoleCode;
    }

    /**
     * 操作用户角色编码
     * @param operUserRoleCode 操作用户角色编码
     */
    public void setOperUserRoleCode(String operUserRoleCode) {
        this.operUserRoleCode = operUserRoleCode == null ? null : operUserRoleCode.trim();
    }

    /**
     * 操作用户角色编码名称
     * @return operUserRoleName 操作用户角色编码名称
     */
    public String getOperUserRoleName() {
        return operUserRoleName;
    }

    /**
     * 操作用户角色编码名称
     * @param operUserRoleName 操作用户角色编码名称
     */
    public void setOperUserRoleName(String operUserRoleName) {
        this.operUserRoleName = operUserRoleName == null ? null : operUserRoleName.trim();
    }

    /**
     * 操作请求方式 get post
     * @return reqType 操作请求方式 get post
     */
    public String getReqType() {
        return reqType;
    }

    /**
     * 操作请求方式 get post
     * @param reqType 操作请求方式 get post
     */
    public void setReqType(String reqType) {
        this.reqType = reqType == null ? null : reqType.trim();
    }

    /**
     * 页面操作标识 ---（mvc中就是所对应的.js方法名 entityCRUD.js）
     * @return pageOperMark 页面操作标识 ---（mvc中就是所对应的.js方法名 entityCRUD.js）
     */
    public String getPageOperMark() {
        return pageOperMark;
    }

    /**
     * 页面操作标识 ---（mvc中就是所对应的.js方法名 entityCRUD.js）
     * @param pageOperMark 页面操作标识 ---（mvc中就是所对应的.js方法名 entityCRUD.js）
     */
    public void setPageOperMark(String pageOperMark) {
        this.pageOperMark = pageOperMark == null ? null : pageOperMark.trim();
    }

    /**
     * 响应服务器
     * @return responseServer 响应服务器
     */
    public String getResponseServer() {
        return responseServer;
    }

    /**
     * 响应服务器
     * @param responseServer 响应服务器
     */
    public void setResponseServer(String responseServer) {
        this.responseServer = responseServer == null ? null : responseServer.trim();
    }

    /**
     * 操作类型-名称（页面中操作时，就是操作项，如删除、保存、编辑、新增等）
     * @return operTypeName 操作类型-名称（页面中操作时，就是操作项，如删除、保存、编辑、新增等）
     */
    public String getOperTypeName() {
        return operTypeName;
    }

    /**
     * 操作类型-名称（页面中操作时，就是操作项，如删除、保存、编辑、新增等）
     * @param operTypeName 操作类型-名称（页面中操作时，就是操作项，如删除、保存、编辑、新增等）
     */
    public void setOperTypeName(String operTypeName) {
        this.operTypeName = operTypeName == null ? null : operTypeName.trim();
    }

    /*
     * 请求id
     */
    public String getReqId() {
        return reqId;
    }

    /*
     * 请求id
     */
    public void setReqId(String reqId) {
        this.reqId = reqId == null ? null : reqId.trim();
    }

    /***
     * 数据权限标识
     */
    public String getDataFlag() {
        return dataFlag;
    }

    /***
     * 数据权限标识
     */
    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag == null ? null : dataFlag.trim();
    }

    /***
     * 大类业务标识
     */
    public String getBizMark() {
        return bizMark;
    }

    /***
     * 大类业务标识
     */
    public void setBizMark(String bizMark) {
        this.bizMark = bizMark == null ? null : bizMark.trim();
    }

    /***
     * 大业务类型
     */
    public String getBizLogBigType() {
        return bizLogBigType;
    }

    /***
     * 大业务类型
     */
    public void setBizLogBigType(String bizLogBigType) {
        this.bizLogBigType = bizLogBigType == null ? null : bizLogBigType.trim();
    }

    /***
     *小业务类型
     */
    public String getBizLogLitType() {
        return bizLogLitType;
    }

    /***
     *小业务类型
     */
    public void setBizLogLitType(String bizLogLitType) {
        this.bizLogLitType = bizLogLitType == null ? null : bizLogLitType.trim();
    }

    /***
     * 业务操作描述
     */
    public String getBizOperDesc() {
        return bizOperDesc;
    }

    /***
     * 业务操作描述
     */
    public void setBizOperDesc(String bizOperDesc) {
        this.bizOperDesc = bizOperDesc == null ? null : bizOperDesc.trim();
    }

    /***
     * 参数
     */
    public String getOperParams() {
        return operParams;
    }

    /***
     * 参数
     */
    public void setOperParams(String operParams) {
        this.operParams = operParams == null ? null : operParams.trim();
    }

    /***
     * servletPath
     */
    public String getServletPath() {
        return servletPath;
    }

    /***
     * servletPath
     */
    public void setServletPath(String servletPath) {
        this.servletPath = servletPath;
    }

    public Integer getDataLevel() {
        return dataLevel;
    }

    public void setDataLevel(Integer dataLevel) {
        this.dataLevel = dataLevel;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

    @Override
    public String toString() {
        return "LogOperation [id=" + id + ", appMark=" + appMark + ", appName=" + appName + ", moduleName=" + moduleName + ", moduleMark="
                + moduleMark + ", operTypr=" + operTypr + ", operName=" + operName + ", visitUrl=" + visitUrl + ", trgTime=" + trgTime
                + ", trgObjName=" + trgObjName + ", trgObjDwmc=" + trgObjDwmc + ", trgObjMark=" + trgObjMark + ", trgObjDwbh=" + trgObjDwbh
                + ", operIp=" + operIp + ", operResult=" + operResult + ", operUserRoleCode=" + operUserRoleCode + ", operUserRoleName="
                + operUserRoleName + ", reqType=" + reqType + ", pageOperMark=" + pageOperMark + ", responseServer=" + responseServer
                + ", operTypeName=" + operTypeName + ", reqId=" + reqId + ", dataFlag=" + dataFlag + ", bizMark=" + bizMark + ", bizLogBigType="
                + bizLogBigType + ", bizLogLitType=" + bizLogLitType + ", bizOperDesc=" + bizOperDesc + ", operParams=" + operParams
                + ", servletPath=" + servletPath + ", dataLevel=" + dataLevel + "]";
    }
}
