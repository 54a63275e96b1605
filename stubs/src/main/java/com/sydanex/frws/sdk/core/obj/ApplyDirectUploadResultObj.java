// Stand-in for the frws SDK's com.sydanex.frws.sdk.core.obj.ApplyDirectUploadResultObj (not available); written from this project's callers.
package com.sydanex.frws.sdk.core.obj;

import java.io.Serializable;

/** Answer to FrwsApiForThirdPart.applyDirectUpload: whether the upload is allowed and where the browser posts the files. */
public class ApplyDirectUploadResultObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isSuccess;
	private String msg;
	private String uploadUrl;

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

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
}
