/*
 * Holds one version row tied to an information record through informationId, as a serializable
 * bean whose getters and setters store and return each value unchanged, with no checks.
 */
package com.sydanex.jdone.modules.info.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 相关文件版本
 */
public class JdoneInfoRelfileVersion implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id is a String set by the caller; nothing in this class generates or validates it.
	 */
	private String id;
	private String informationId;
	private String version;
	private String versionState;
	/**
	 * isDefault and isdel are boxed Integer, so an unset value stays null rather than 0, and
	 * unboxing it into an int throws NullPointerException.
	 */
	private Integer isDefault;
	private Date tjsj;
	private Date tjxgsj;
	private Integer isdel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInformationId() {
		return informationId;
	}

	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersionState() {
		return versionState;
	}

	public void setVersionState(String versionState) {
		this.versionState = versionState;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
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

	public Integer getIsdel() {
		return isdel;
	}

	public void setIsdel(Integer isdel) {
		this.isdel = isdel;
	}
}
