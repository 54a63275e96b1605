/*
 * Links one infoId to a user held in the three tjr fields, with two Date stamps, as a serializable
 * bean whose accessors store and return values unchanged.
 */
package com.sydanex.jdone.modules.info.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户设置不再提醒的通知
 */
public class JdoneInfoUserNoticeNotrmd implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * infoId is a plain String with no object reference, so nothing in this class checks that it
	 * matches an existing record.
	 */
	private String infoId;
	private String tjrId;
	private String tjrSfzh;
	private String tjrXm;
	private Date tjsj;
	private Date tjxgsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getTjrId() {
		return tjrId;
	}

	public void setTjrId(String tjrId) {
		this.tjrId = tjrId;
	}

	public String getTjrSfzh() {
		return tjrSfzh;
	}

	public void setTjrSfzh(String tjrSfzh) {
		this.tjrSfzh = tjrSfzh;
	}

	public String getTjrXm() {
		return tjrXm;
	}

	public void setTjrXm(String tjrXm) {
		this.tjrXm = tjrXm;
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
