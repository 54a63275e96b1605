/*
 * Serializable bean for a task's execution strategy: a strategy type, a cron string, separate
 * month, week, day, hour and minute strings, and a fixTime Date, plus timestamps. The class
 * neither builds the cron string from the separate parts nor checks that they agree; each value is
 * stored exactly as set.
 */
package com.sydanex.jdone.modules.task.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务执行策略
 */
public class TaskExeStrategy implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String taskId;
	private String strategyType;
	/**
	 * Kept as plain text and not parsed here, so an invalid expression only fails wherever a
	 * schedule is later built from it.
	 */
	private String cron;
	private String month;
	private String week;
	private String day;
	private String hour;
	private String minute;
	/**
	 * fixTime, like the two timestamps, keeps the caller's Date object itself, not a copy.
	 */
	private Date fixTime;
	private Date createTime;
	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getStrategyType() {
		return strategyType;
	}

	public void setStrategyType(String strategyType) {
		this.strategyType = strategyType;
	}

	public String getCron() {
		return cron;
	}

	public void setCron(String cron) {
		this.cron = cron;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public Date getFixTime() {
		return fixTime;
	}

	public void setFixTime(Date fixTime) {
		this.fixTime = fixTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
