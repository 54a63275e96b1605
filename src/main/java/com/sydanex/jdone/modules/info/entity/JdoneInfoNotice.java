/*
 * A Serializable bean of fifteen private fields (eight String, two Integer and five Date), with
 * plain getters and setters and no logic. It carries category, title and content, an isPublish
 * flag, fb-prefixed and tjr-prefixed person fields, a rmd start and end date pair, two further
 * timestamps and an isdel flag. All fields start as null and are never validated.
 */
package com.sydanex.jdone.modules.info.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知公告
 */
public class JdoneInfoNotice implements Serializable {

	/**
	 * Fixed serialization version. Changing it breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String catId;
	private String title;
	private String content;
	/**
	 * isPublish and isdel are nullable Integers. Unboxing an unset one throws
	 * NullPointerException, and no range of values is enforced here.
	 */
	private Integer isPublish;
	/**
	 * The Date fields are mutable and are stored and returned by reference, so editing a returned
	 * Date edits this bean.
	 */
	private Date fbsj;
	private String fbrSfzh;
	private String fbrXm;
	/**
	 * rmdStartDate and rmdEndDate are set independently. Nothing here requires the start to be no
	 * later than the end.
	 */
	private Date rmdStartDate;
	private Date rmdEndDate;
	private String tjrSfzh;
	private String tjrXm;
	private Date tjsj;
	private Date tjxgsj;
	private Integer isdel;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getIsPublish() {
		return isPublish;
	}

	public void setIsPublish(Integer isPublish) {
		this.isPublish = isPublish;
	}

	public Date getFbsj() {
		return fbsj;
	}

	public void setFbsj(Date fbsj) {
		this.fbsj = fbsj;
	}

	public String getFbrSfzh() {
		return fbrSfzh;
	}

	public void setFbrSfzh(String fbrSfzh) {
		this.fbrSfzh = fbrSfzh;
	}

	public String getFbrXm() {
		return fbrXm;
	}

	public void setFbrXm(String fbrXm) {
		this.fbrXm = fbrXm;
	}

	public Date getRmdStartDate() {
		return rmdStartDate;
	}

	public void setRmdStartDate(Date rmdStartDate) {
		this.rmdStartDate = rmdStartDate;
	}

	public Date getRmdEndDate() {
		return rmdEndDate;
	}

	public void setRmdEndDate(Date rmdEndDate) {
		this.rmdEndDate = rmdEndDate;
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

	public Integer getIsdel() {
		return isdel;
	}

	public void setIsdel(Integer isdel) {
		this.isdel = isdel;
	}
}
