/*
 * Serializable log bean with an id and a request time that implements BasicLogObj by returning
 * reqTime from getTrgTime.
 */
package com.sydanex.jdone.modules.log.entity;

import com.sydanex.framework.log.BasicLogObj;

import java.io.Serializable;
import java.util.Date;

/**
 * 接口调用明细日志
 */
public class JdoneLogInterfaceCall implements BasicLogObj, Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private Date reqTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getReqTime() {
		return reqTime;
	}

	public void setReqTime(Date reqTime) {
		this.reqTime = reqTime;
	}

	/**
	 * 日志触发时间（归档排序用），取reqTime
	 */
	@Override
	public Date getTrgTime() {
		// This reads the same field as getReqTime, so it is null whenever reqTime is unset.
		return reqTime;
	}
}
