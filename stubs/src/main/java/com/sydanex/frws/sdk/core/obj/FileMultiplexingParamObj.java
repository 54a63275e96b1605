// Stand-in for the frws SDK's com.sydanex.frws.sdk.core.obj.FileMultiplexingParamObj (not available); written from this project's callers.
package com.sydanex.frws.sdk.core.obj;

import java.io.Serializable;
import java.util.List;

/** Reuse of stored files: copy the records of sourceBizId/sourceBizType (all, or sourceFileIdList) to bizId/bizType. */
public class FileMultiplexingParamObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizId;
	private String bizType;
	private String sourceBizId;
	private String sourceBizType;
	private List<String> sourceFileIdList;

	public FileMultiplexingParamObj() {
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

	public String getSourceBizId() {
		return sourceBizId;
	}

	public void setSourceBizId(String sourceBizId) {
		this.sourceBizId = sourceBizId;
	}

	public String getSourceBizType() {
		return sourceBizType;
	}

	public void setSourceBizType(String sourceBizType) {
		this.sourceBizType = sourceBizType;
	}

	public List<String> getSourceFileIdList() {
		return sourceFileIdList;
	}

	public void setSourceFileIdList(List<String> sourceFileIdList) {
		this.sourceFileIdList = sourceFileIdList;
	}
}
