/*
 * Holds one slow SQL observation. It records the monitoring host (detectionIp), the database
 * session's process id, database and user, the client address and application, the session state,
 * the SQL text, its start time and its elapsed duration. It is a serializable bean whose accessors
 * store and return values unchanged. It is the entity type of JdoneLogSlowSqlService and the
 * element type that findSqlAll returns.
 */
package com.sydanex.jdone.modules.log.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 慢SQL监测记录
 */
public class JdoneLogSlowSql implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String detectionIp;
	private Date tjxgsj;
	/**
	 * pid is a boxed Integer, so a missing process id stays null.
	 */
	private Integer pid;
	private String dbName;
	private String userName;
	private String clientAddr;
	private String applicationName;
	private String state;
	private String sqlText;
	private Date queryStart;
	/**
	 * duration is a boxed Long that is stored as given, not computed from queryStart here.
	 * Example: a queryStart of 10:00:00 with a duration of 5000 means the SQL had run for five
	 * seconds when it was recorded.
	 */
	private Long duration;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDetectionIp() {
		return detectionIp;
	}

	public void setDetectionIp(String detectionIp) {
		this.detectionIp = detectionIp;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}

	/** 数据库会话进程号 */
	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	/** 数据库名 */
	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/** 数据库用户 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** 客户端地址 */
	public String getClientAddr() {
		return clientAddr;
	}

	public void setClientAddr(String clientAddr) {
		this.clientAddr = clientAddr;
	}

	/** 客户端应用名 */
	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/** 会话状态 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/** 执行中的SQL */
	public String getSqlText() {
		return sqlText;
	}

	public void setSqlText(String sqlText) {
		this.sqlText = sqlText;
	}

	/** SQL开始时间 */
	public Date getQueryStart() {
		return queryStart;
	}

	public void setQueryStart(Date queryStart) {
		this.queryStart = queryStart;
	}

	/** 已执行时长(毫秒) */
	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}
}
