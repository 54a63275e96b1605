/*
 * Stores one disk usage snapshot keyed by ip, with status and properties held as Strings, as a
 * serializable bean with pass-through accessors.
 */
package com.sydanex.jdone.modules.log.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 磁盘空间占用
 */
public class JdoneLogDiskSpaceUsage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * JdoneLogDiskSpaceUsageService.findByIp returns one object for an ip, so callers treat the ip
	 * as naming a single row.
	 */
	private String ip;
	private String diskStatus;
	/**
	 * diskProps is a single String, and any structure inside it is not parsed here.
	 */
	private String diskProps;
	private String dataFlag;
	private Integer isdel;
	private Date tjsj;
	private Date tjxgsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDiskStatus() {
		return diskStatus;
	}

	public void setDiskStatus(String diskStatus) {
		this.diskStatus = diskStatus;
	}

	public String getDiskProps() {
		return diskProps;
	}

	public void setDiskProps(String diskProps) {
		this.diskProps = diskProps;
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

	public Date getTjsj() {
		return tjsj;
	}

	public void setTjsj(Date tjsj) {
		this.tjsj = tjsj;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}
}
