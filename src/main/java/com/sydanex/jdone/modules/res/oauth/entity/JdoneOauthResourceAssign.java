package com.sydanex.jdone.modules.res.oauth.entity;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

public class JdoneOauthResourceAssign implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String clientPkey;
	private String clientId;
	private String resId;
	private String resMark;
	private String resType;
	private String sqlx;
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss", fallbackPatterns = "yyyy-MM-dd")
	private Date sqsxKssj;
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss", fallbackPatterns = "yyyy-MM-dd")
	private Date sqsxJzsj;
	private String attachProps;
	private String tjrSfzh;
	private Date tjsj;
	private String tjxgrSfzh;
	private Date tjxgsj;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientPkey() {
		return clientPkey;
	}

	public void setClientPkey(String clientPkey) {
		this.clientPkey = clientPkey;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getResMark() {
		return resMark;
	}

	public void setResMark(String resMark) {
		this.resMark = resMark;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getSqlx() {
		return sqlx;
	}

	public void setSqlx(String sqlx) {
		this.sqlx = sqlx;
	}

	public Date getSqsxKssj() {
		return sqsxKssj;
	}

	public void setSqsxKssj(Date sqsxKssj) {
		this.sqsxKssj = sqsxKssj;
	}

	public Date getSqsxJzsj() {
		return sqsxJzsj;
	}

	public void setSqsxJzsj(Date sqsxJzsj) {
		this.sqsxJzsj = sqsxJzsj;
	}

	public String getAttachProps() {
		return attachProps;
	}

	public void setAttachProps(String attachProps) {
		this.attachProps = attachProps;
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

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}
}
