/*
 * Serializable holder pairing an orgCode string with a sysCode string under an id; every field
 * starts null and is exchanged through plain getters and setters, with no checks and no equality
 * rules of its own.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;

public class JdoneOrgSysCodeMapping implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String orgCode;
	private String sysCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}
}
