/*
 * Describes one archive batch: the log type, how many rows it covers, the time span of those rows,
 * the path of the archive file, and the client IP that wrote it. It is a serializable bean whose
 * accessors store and return values unchanged.
 */
package com.sydanex.jdone.modules.log.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 日志归档记录
 */
public class JdoneLogDataArchive implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String logType;
	/**
	 * dataCount is a boxed Integer that is not recomputed from anything here; it holds whatever
	 * the caller sets and is null until set.
	 */
	private Integer dataCount;
	/**
	 * The start and end times are independent Dates, and nothing here checks that the start is not
	 * after the end.
	 */
	private Date dataStartTime;
	private Date dataEndTime;
	private String archiveFilePath;
	private String archiveClientIp;
	private String dataFlag;
	private Integer isdel;
	private Date tjxgsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public Integer getDataCount() {
		return dataCount;
	}

	public void setDataCount(Integer dataCount) {
		this.dataCount = dataCount;
	}

	public Date getDataStartTime() {
		return dataStartTime;
	}

	public void setDataStartTime(Date dataStartTime) {
		this.dataStartTime = dataStartTime;
	}

	public Date getDataEndTime() {
		return dataEndTime;
	}

	public void setDataEndTime(Date dataEndTime) {
		this.dataEndTime = dataEndTime;
	}

	public String getArchiveFilePath() {
		return archiveFilePath;
	}

	public void setArchiveFilePath(String archiveFilePath) {
		this.archiveFilePath = archiveFilePath;
	}

	public String getArchiveClientIp() {
		return archiveClientIp;
	}

	public void setArchiveClientIp(String archiveClientIp) {
		this.archiveClientIp = archiveClientIp;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}

	public Integer getIsdel() {
		return isdel;
	}

	public void setIsdel(Integer isdel) {
		this.isdel = isdel;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}
}
