/*
 * Serializable record of one uploaded file. It holds the auth app, client app, group and storage
 * marks the file belongs under, and the business record it is attached to through bizId, bizType
 * and bizTime. It also holds the file's realName, fileType, fileSize, filePath and operTime.
 * Accessors store and return fields unchanged, with no validation.
 */
package com.sydanex.frwsServer.entity;

import java.io.Serializable;
import java.util.Date;

public class FrwsUploadFile implements Serializable {

	/**
	 * Fixed explicitly, so adding or removing fields does not by itself change the serial version
	 * that deserialization checks.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String authAppMark;
	private String clientAppMark;
	private String groupMark;
	private String storageMark;
	private String bizId;
	private String bizType;
	private Date bizTime;
	private String realName;
	private String fileType;
	/**
	 * Boxed Long, so an unset size is null, and unboxing it without a check throws
	 * NullPointerException.
	 */
	private Long fileSize;
	private String filePath;
	private Date operTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthAppMark() {
		return authAppMark;
	}

	public void setAuthAppMark(String authAppMark) {
		this.authAppMark = authAppMark;
	}

	public String getClientAppMark() {
		return clientAppMark;
	}

	public void setClientAppMark(String clientAppMark) {
		this.clientAppMark = clientAppMark;
	}

	public String getGroupMark() {
		return groupMark;
	}

	public void setGroupMark(String groupMark) {
		this.groupMark = groupMark;
	}

	public String getStorageMark() {
		return storageMark;
	}

	public void setStorageMark(String storageMark) {
		this.storageMark = storageMark;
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

	public Date getBizTime() {
		return bizTime;
	}

	public void setBizTime(Date bizTime) {
		this.bizTime = bizTime;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes this record; bizTime behaves
	 * the same way.
	 */
	public Date getOperTime() {
		return operTime;
	}

	public void setOperTime(Date operTime) {
		this.operTime = operTime;
	}
}
