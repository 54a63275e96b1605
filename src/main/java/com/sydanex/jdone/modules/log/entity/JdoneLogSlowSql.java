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
}
