// Stand-in for the maker's com.sydanex.framework.log.entity.FrameworkApiCallLog (not available); written from this project's callers.
package com.sydanex.framework.log.entity;

import com.sydanex.framework.log.BasicLogObj;

import java.io.Serializable;
import java.util.Date;

/**
 * Record of one API call, sent with the event "EVENT_API_CALL_LOG_COLLECT". ApiLogCollectEventHandle copies its
 * properties by name onto the project's JdoneLogApiRecord, so the names follow that entity's columns.
 */
public class FrameworkApiCallLog implements BasicLogObj, Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String apiMark;
	private String apiType;
	private String reqAppClientId;
	private String reqIp;
	private String reqParam;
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

	@Override
	public Date getTrgTime() {
		return trgTime;
	}

	public void setTrgTime(Date trgTime) {
		this.trgTime = trgTime;
	}
}
