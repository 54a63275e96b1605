/*
 * A Serializable bean of thirteen private fields (nine String, two Integer and two Date), exposed
 * through plain accessors with no logic. Besides category, mark and name, it keeps a state,
 * version fields, an isPublish flag, timestamps, and both an Integer isdel and a String dataFlag.
 */
package com.sydanex.jdone.modules.info.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 相关文件
 */
public class JdoneInfoRelfile implements Serializable {

	/**
	 * Fixed serialization version. Changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String catId;
	private String mark;
	private String name;
	/**
	 * state and versionState are separate free Strings. Nothing ties one to the other or limits
	 * their values.
	 */
	private String state;
	private Integer isPublish;
	/**
	 * versionId and version are set independently and can disagree, because this class never
	 * derives one from the other.
	 */
	private String versionId;
	private String version;
	private String versionState;
	private Date tjsj;
	private Date tjxgsj;
	/**
	 * isdel is a nullable Integer that sits alongside the String dataFlag. The two are unrelated
	 * in this class, so setting one does not change the other.
	 */
	private Integer isdel;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getIsPublish() {
		return isPublish;
	}

	public void setIsPublish(Integer isPublish) {
		this.isPublish = isPublish;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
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

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}
}
