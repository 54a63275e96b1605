/*
 * Serializable cache container definition holding an id, mark, containerMark and containerName, a
 * connMark, a cacheType, an isEnable flag, and tjsj and tjxgsj dates. All are set and read through
 * plain accessors. Unlike JdoneCacheBiz, it has no isdel or dataFlag.
 */
package com.sydanex.jdone.modules.cache.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 缓存容器
 */
public class JdoneCacheContainer implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * mark and containerMark are separate fields; neither setter updates the other, so they can
	 * differ.
	 */
	private String mark;
	private String containerMark;
	private String containerName;
	/**
	 * connMark is stored as given, and the class opens no connection.
	 */
	private String connMark;
	private String cacheType;
	/**
	 * Boxed Integer, so an unset flag is null rather than 0.
	 */
	private Integer isEnable;
	private Date tjsj;
	private Date tjxgsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getContainerMark() {
		return containerMark;
	}

	public void setContainerMark(String containerMark) {
		this.containerMark = containerMark;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getConnMark() {
		return connMark;
	}

	public void setConnMark(String connMark) {
		this.connMark = connMark;
	}

	public String getCacheType() {
		return cacheType;
	}

	public void setCacheType(String cacheType) {
		this.cacheType = cacheType;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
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
