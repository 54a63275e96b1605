/*
 * Holds one API call record as a serializable bean and meets the framework's BasicLogObj contract
 * through getTrgTime. The req fields describe the calling side and its parameters, and the resp
 * fields describe the answering side and its result code. Every accessor stores and returns its
 * value unchanged. Unlike the other log entities here, the trigger time is a field of its own,
 * separate from reqTime.
 */
package com.sydanex.jdone.modules.log.entity;

import com.sydanex.framework.log.BasicLogObj;

import java.io.Serializable;
import java.util.Date;

/**
 * API调用记录（属性与框架FrameworkApiCallLog对应）
 */
public class JdoneLogApiRecord implements BasicLogObj, Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String apiMark;
	private String apiType;
	private String reqAppClientId;
	private String reqDwbs;
	private String reqDwxtbs;
	private String reqDxbs;
	private String reqIp;
	/**
	 * reqParam is kept as one String; any structure inside it is left to whoever fills it.
	 */
	private String reqParam;
	private String reqTerminalId;
	/**
	 * reqTime and trgTime are independent, so setting reqTime leaves trgTime null unless
	 * setTrgTime is also called.
	 */
	private Date reqTime;
	private String respAppMark;
	private String respCode;
	private String respIp;
	private Date trgTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiMark() {
		return apiMark;
	}

	public void setApiMark(String apiMark) {
		this.apiMark = apiMark;
	}

	public String getApiType() {
		return apiType;
	}

	public void setApiType(String apiType) {
		this.apiType = apiType;
	}

	public String getReqAppClientId() {
		return reqAppClientId;
	}

	public void setReqAppClientId(String reqAppClientId) {
		this.reqAppClientId = reqAppClientId;
	}

	public String getReqDwbs() {
		return reqDwbs;
	}

	public void setReqDwbs(String reqDwbs) {
		this.reqDwbs = reqDwbs;
	}

	public String getReqDwxtbs() {
		return reqDwxtbs;
	}

	public void setReqDwxtbs(String reqDwxtbs) {
		this.reqDwxtbs = reqDwxtbs;
	}

	public String getReqDxbs() {
		return reqDxbs;
	}

	public void setReqDxbs(String reqDxbs) {
		this.reqDxbs = reqDxbs;
	}

	public String getReqIp() {
		return reqIp;
	}

	public void setReqIp(String reqIp) {
		this.reqIp = reqIp;
	}

	public String getReqParam() {
		return reqParam;
	}

	public void setReqParam(String reqParam) {
		this.reqParam = reqParam;
	}

	public String getReqTerminalId() {
		return reqTerminalId;
	}

	public void setReqTerminalId(String reqTerminalId) {
		this.reqTerminalId = reqTerminalId;
	}

	public Date getReqTime() {
		return reqTime;
	}

	public void setReqTime(Date reqTime) {
		this.reqTime = reqTime;
	}

	public String getRespAppMark() {
		return respAppMark;
	}

	public void setRespAppMark(String respAppMark) {
		this.respAppMark = respAppMark;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespIp() {
		return respIp;
	}

	public void setRespIp(String respIp) {
		this.respIp = respIp;
	}

	public void setTrgTime(Date trgTime) {
		this.trgTime = trgTime;
	}

	/**
	 * 日志触发时间（归档排序用）
	 */
	@Override
	public Date getTrgTime() {
		// Returns the stored trgTime as is, so it is null if the setter was never called.
		return trgTime;
	}
}
