package com.sydanex.jdone.modules.res.oauth.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A client's grant (jdone_oauth_resource_assign) joined with the granted resource (jdone_oauth_resource):
 * one row of the assignment page (JdoneOauthResourceAssignMapper.getResInfoPageData).
 */
public class OauthAssignResInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/** the grant's id */
	private String id;
	private String clientId;
	private String clientPkey;
	private String resId;
	private String resName;
	private String resMark;
	private String resType;
	private String resUri;
	private String appMark;
	private Integer isNeedUserInfo;
	private String sqlx;
	private Date sqsxKssj;
	private Date sqsxJzsj;
	private String attachProps;
	private Date tjsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientPkey() {
		return clientPkey;
	}

	public void setClientPkey(String clientPkey) {
		this.clientPkey = clientPkey;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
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

	public String getResUri() {
		return resUri;
	}

	public void setResUri(String resUri) {
		this.resUri = resUri;
	}

	public String getAppMark() {
		return appMark;
	}

	public void setAppMark(String appMark) {
		this.appMark = appMark;
	}

	public Integer getIsNeedUserInfo() {
		return isNeedUserInfo;
	}

	public void setIsNeedUserInfo(Integer isNeedUserInfo) {
		this.isNeedUserInfo = isNeedUserInfo;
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

	public Date getTjsj() {
		return tjsj;
	}

	public void setTjsj(Date tjsj) {
		this.tjsj = tjsj;
	}
}
