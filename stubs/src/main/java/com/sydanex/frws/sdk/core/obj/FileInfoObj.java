// Stand-in for the frws SDK's com.sydanex.frws.sdk.core.obj.FileInfoObj (not available); written from this project's callers.
package com.sydanex.frws.sdk.core.obj;

import java.io.Serializable;
import java.util.Date;

/** A stored file's record (copied to and from the frwsServer entity FrwsUploadFile by property name). filePath is relative to the storage folder. */
public class FileInfoObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String realName;
	private String fileType;
	private long fileSize;
	private String filePath;
	private String bizId;
	private String bizType;
	private String orgSysCode;
	private String authAppMark;
	private String clientAppMark;
	private String groupMark;
	private String storageMark;
	private Date operTime;
	private String downUrl;
	private String deleteUrl;

	public FileInfoObj() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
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

	public String getOrgSysCode() {
		return orgSysCode;
	}

	public void setOrgSysCode(String orgSysCode) {
		this.orgSysCode = orgSysCode;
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

	public Date getOperTime() {
		return operTime;
	}

	public void setOperTime(Date operTime) {
		this.operTime = operTime;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getDeleteUrl() {
		return deleteUrl;
	}

	public void setDeleteUrl(String deleteUrl) {
		this.deleteUrl = deleteUrl;
	}
}
