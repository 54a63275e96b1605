// Stand-in for the frws SDK's com.sydanex.frws.sdk.core.obj.VisitParamObj (not available); written from this project's callers.
package com.sydanex.frws.sdk.core.obj;

import java.io.Serializable;

/** A request to see, list or delete stored files: auth code (at), file or business record, operator. */
public class VisitParamObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String at;
	private String fileId;
	private String bizId;
	private String bizType;
	private String operDxmc;
	private String operDxbs;

	public VisitParamObj() {
	}

	public String getAt() {
		return at;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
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

	public String getOperDxmc() {
		return operDxmc;
	}

	public void setOperDxmc(String operDxmc) {
		this.operDxmc = operDxmc;
	}

	public String getOperDxbs() {
		return operDxbs;
	}

	public void setOperDxbs(String operDxbs) {
		this.operDxbs = operDxbs;
	}
}
