/*
 * A Serializable bean of seven private fields (three String, two Integer and two Date), with plain
 * getters and setters. It holds mark, name, an orderNo, two timestamps and an isdel flag.
 */
package com.sydanex.jdone.modules.info.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 相关文件分类
 */
public class JdoneInfoRelfileCat implements Serializable {

	/**
	 * Fixed serialization version. Changing it breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String mark;
	private String name;
	/**
	 * orderNo is a nullable Integer and nothing here prevents duplicates. Code sorting by it must
	 * handle null first, because Integer.compareTo with a null throws NullPointerException.
	 */
	private Integer orderNo;
	private Date tjsj;
	private Date tjxgsj;
	private Integer isdel;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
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
