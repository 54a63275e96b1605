package com.sydanex.jdone.modules.log.entity;

import com.sydanex.framework.log.BasicLogObj;

import java.io.Serializable;
import java.util.Date;

/**
 * SQL execution log record. trgTime holds the log creation time and is kept separate from
 * excuteStartTime. getTrgTime is the getter that overrides the BasicLogObj one.
 */
public class LogSqlexcute implements BasicLogObj,Serializable {
    /**
     * 日志id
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
     * 模块id
     */
    private String moduleMark;

    /**
     * 模块名称
     */
    private String moduleName;


    /**
     * sql开始执行时间
     */
    private Date excuteStartTime;

    /**
     * 耗时
     */
    private Long cost;

    /**
     * 执行结果 0：失败 1：成功
     */
    private String excuteResult;

    /**
     * 日志生成时间
     */
    private Date trgTime;

    /**
     * 执行sql的唯一标识
     */
    private String sqlMark;

    /**
     * 执行的sql
     */
    private String excuteSql;

    /**
     * 执行的sql的参数
     */
    private String excuteParam;

    /**
     * sql类型(1:保存 0:更新  2:删除 3:查询)
     */
    private String sqlType;


    /***
     * 方法描述
     */
    private String sqlFuncDesc;

    /***
     * 执行服务器
     */
    private String excuteServer;

    /*
    * 请求id
    * */
    private String reqId;

    /*
    * 数据权限标识
    * */
    private String dataFlag;

    /**
     * Kept at 1L. Changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /***
     * 方法描述
     */
    public String getSqlFuncDesc() {
        return sqlFuncDesc;
    }
    /***
     * 执行服务器
     */
    public String getExcuteServer() {
        return excuteServer;
    }
    /*
     * 请求id
     */
    public String getReqId() {
        return reqId;
    }
    /*
     * 数据权限标识
     */
    public String getDataFlag() {
        return dataFlag;
    }
    /***
     * 方法描述
     */
    public void setSqlFuncDesc(String sqlFuncDesc) {
        // The four setters in this block store the value as given, without trimming, unlike most
        // other String setters in this class.
        this.sqlFuncDesc = sqlFuncDesc;
    }
    /***
     * 执行服务器
     */
    public void setExcuteServer(String excuteServer) {
        this.excuteServer = excuteServer;
    }
    /*
     * 请求id
     */
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
    /*
     * 数据权限标识
     */
    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
    }

    /**
     * 日志id
     * @return id 日志id
     */
    public String getId() {
        return id;
    }

    /**
     * 日志id
     * @param id 日志id
     */
    public void setId(String id) {
        // Trim rule: null stays null, and a blank value such as "  " becomes "" rather than null.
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

    /**
     * 模块id
     * @return moduleMark 模块id
     */
    public String getModuleMark() {
        return moduleMark;
    }

    /**
     * 模块id
     * @param moduleMark 模块id
     */
    public void setModuleMark(String moduleMark) {
        // moduleMark is stored untrimmed, while moduleName below is trimmed.
        this.moduleMark = moduleMark;
    }

    /**
     * 模块名称
     * @return moduleName 模块名称
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * 模块名称
     * @param moduleName 模块名称
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName == null ? null : moduleName.trim();
    }

    /**
     * sql开始执行时间
     * @return excuteStartTime sql开始执行时间
     */
    public Date getExcuteStartTime() {
        return excuteStartTime;
    }

    /**
     * sql开始执行时间
     * @param excuteStartTime sql开始执行时间
     */
    public void setExcuteStartTime(Date excuteStartTime) {
        // Keeps the caller's Date reference, so later changes to that object show up in this
        // record.
        this.excuteStartTime = excuteStartTime;
    }

    /**
     * 耗时
     * @return cost 耗时
     */
    public Long getCost() {
        // Null until set. Unboxing the result to long without a check throws NullPointerException.
        return cost;
    }

    /**
     * 耗时
     * @param cost 耗时
     */
    public void setCost(Long cost) {
        this.cost = cost;
    }

    /**
     * 执行结果 0：失败 1：成功
     * @return excuteResult 执行结果 0：失败 1：成功
     */
    public String getExcuteResult() {
        return excuteResult;
    }

    /**
     * 执行结果 0：失败 1：成功
     * @param excuteResult 执行结果 0：失败 1：成功
     */
    public void setExcuteResult(String excuteResult) {
        this.excuteResult = excuteResult == null ? null : excuteResult.trim();
    }

    /**
     * 执行sql的唯一标识
     * @return sqlMark 执行sql的唯一标识
     */
    public String getSqlMark() {
        return sqlMark;
    }

    /**
     * 执行sql的唯一标识
     * @param sqlMark 执行sql的唯一标识
     */
    public void setSqlMark(String sqlMark) {
        this.sqlMark = sqlMark == null ? null : sqlMark.trim();
    }

    /**
     * 执行的sql
     * @return excuteSql 执行的sql
     */
    public String getExcuteSql() {
        return excuteSql;
    }

    /**
     * 执行的sql
     * @param excuteSql 执行的sql
     */
    public void setExcuteSql(String excuteSql) {
        // Trimming strips leading and trailing whitespace and line breaks from the SQL text. Inner
        // whitespace is kept.
        this.excuteSql = excuteSql == null ? null : excuteSql.trim();
    }

    /**
     * 执行的sql的参数
     * @return excuteParam 执行的sql的参数
     */
    public String getExcuteParam() {
        return excuteParam;
    }

    /**
     * 执行的sql的参数
     * @param excuteParam 执行的sql的参数
     */
    public void setExcuteParam(String excuteParam) {
        this.excuteParam = excuteParam == null ? null : excuteParam.trim();
    }

    /**
     * sql类型(1:保存 0:更新  2:删除 3:查询)
     * @return sqlType sql类型(1:保存 0:更新  2:删除 3:查询)
     */
    public String getSqlType() {
        return sqlType;
    }

    /**
     * sql类型(1:保存 0:更新  2:删除 3:查询)
     * @param sqlType sql类型(1:保存 0:更新  2:删除 3:查询)
     */
    public void setSqlType(String sqlType) {
        this.sqlType = sqlType == null ? null : sqlType.trim();
    }

    /**
     * 日志生成时间
     * @return trgTime 日志生成时间
     */
    @Override
    public Date getTrgTime() {
        return trgTime;
    }

    /**
     * 日志生成时间
     * @param trgTime 日志生成时间
     */
    public void setTrgTime(Date trgTime) {
        // Both branches store the given reference. Null stays null, and a non-null Date is kept as
        // the same object, not copied.
        this.trgTime = trgTime == null ? null : trgTime;
    }

    @Override
    public String toString() {
        // Leaves out sqlFuncDesc, excuteServer, reqId and dataFlag, so those four never appear in
        // this text. Null fields print as "null".
        return "LogSqlexcute [id=" + id + ", appMark=" + appMark + ", appName=" + appName + ", moduleMark=" + moduleMark + ", moduleName="
                + moduleName + ", excuteStartTime=" + excuteStartTime + ", cost=" + cost + ", excuteResult=" + excuteResult + ", trgTime="
                + trgTime + ", sqlMark=" + sqlMark + ", sqlType=" + sqlType + ", excuteSql=" + excuteSql + ", excuteParam=" + excuteParam + "]";
    }
}
