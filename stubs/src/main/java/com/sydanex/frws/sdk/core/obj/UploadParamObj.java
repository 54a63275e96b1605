// Stand-in for the frws SDK's com.sydanex.frws.sdk.core.obj.UploadParamObj (not available); written from this project's callers.
package com.sydanex.frws.sdk.core.obj;

import java.io.Serializable;

/** Where an uploaded file belongs: business record id and type, and the organisation it is stored for. */
public class UploadParamObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizId;
	private String bizType;
	private String orgSysCode;

	public UploadParamObj() {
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
}
