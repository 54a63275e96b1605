/*
 * Holds twelve String properties, each behind a plain getter and setter, and nothing else. No
 * value is checked or defaulted. A new instance therefore has every property null, and each setter
 * stores whatever it is given, including null, an empty string or a value another instance already
 * holds.
 */
package com.sydanex.jdone.modules.rmd.entity;

import java.io.Serializable;

public class JdoneRmdMsgSms implements Serializable {

	/**
	 * Fixed at 1, so Java serialization treats rebuilt copies of this class as the same version. A
	 * field change that old serialized copies can no longer match needs a new value here.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String msgId;
	private String bizId;
	private String bizType;
	private String content;
	private String mobileNo;
	private String sendObjMark;
	private String sendObjName;
	private String sendObjDwbh;
	private String sendObjDwmc;
	private String sendObjDwxtbh;
	private String sendStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getSendObjMark() {
		return sendObjMark;
	}

	public void setSendObjMark(String sendObjMark) {
		this.sendObjMark = sendObjMark;
	}

	public String getSendObjName() {
		return sendObjName;
	}

	public void setSendObjName(String sendObjName) {
		this.sendObjName = sendObjName;
	}

	public String getSendObjDwbh() {
		return sendObjDwbh;
	}

	public void setSendObjDwbh(String sendObjDwbh) {
		this.sendObjDwbh = sendObjDwbh;
	}

	public String getSendObjDwmc() {
		return sendObjDwmc;
	}

	public void setSendObjDwmc(String sendObjDwmc) {
		this.sendObjDwmc = sendObjDwmc;
	}

	public String getSendObjDwxtbh() {
		return sendObjDwxtbh;
	}

	public void setSendObjDwxtbh(String sendObjDwxtbh) {
		this.sendObjDwxtbh = sendObjDwxtbh;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}
}
