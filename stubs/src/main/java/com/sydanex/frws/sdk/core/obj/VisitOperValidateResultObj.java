// Stand-in for the frws SDK's com.sydanex.frws.sdk.core.obj.VisitOperValidateResultObj (not available); written from this project's callers.
package com.sydanex.frws.sdk.core.obj;

import java.io.Serializable;

/** Answer of FrwsServerService.visitValidate: whether the visit is allowed and where the file lives. */
public class VisitOperValidateResultObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isSuccess;
	private String msg;
	private String authAppMark;
	private String clientAppMark;
	private String clientRootUrl;
	private String filePath;
	private String groupMark;
	private String storageMark;

	public VisitOperValidateResultObj() {
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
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

	public String getClientRootUrl() {
		return clientRootUrl;
	}

	public void setClientRootUrl(String clientRootUrl) {
		this.clientRootUrl = clientRootUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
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
}
