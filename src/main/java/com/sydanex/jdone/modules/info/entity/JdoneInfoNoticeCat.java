/*
 * A Serializable bean of six private fields (four String and two Date), each with a plain getter
 * and setter. It holds a name plus tjr and tjxgr person fields alongside their timestamps.
 */
package com.sydanex.jdone.modules.info.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知公告分类
 */
public class JdoneInfoNoticeCat implements Serializable {

	/**
	 * Fixed serialization version. Altering it makes older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String tjrSfzh;
	/**
	 * tjsj and tjxgsj are mutable Dates shared by reference with callers.
	 */
	private Date tjsj;
	private String tjxgrSfzh;
	private Date tjxgsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTjrSfzh() {
		return tjrSfzh;
	}

	public void setTjrSfzh(String tjrSfzh) {
		this.tjrSfzh = tjrSfzh;
	}

	public Date getTjsj() {
		return tjsj;
	}

	public void setTjsj(Date tjsj) {
		this.tjsj = tjsj;
	}

	public String getTjxgrSfzh() {
		return tjxgrSfzh;
	}

	public void setTjxgrSfzh(String tjxgrSfzh) {
		this.tjxgrSfzh = tjxgrSfzh;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}
}
