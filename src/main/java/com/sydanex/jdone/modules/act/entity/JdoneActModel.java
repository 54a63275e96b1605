/*
 * Serializable workflow model holding its id, modelMark and modelName, the groupMark of its group,
 * a dealUrl and an opType. All are set and read through plain accessors.
 */
package com.sydanex.jdone.modules.act.entity;

import java.io.Serializable;

/**
 * 流程模型
 */
public class JdoneActModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * JdoneActInstance and JdoneActNodeTranRule also store a modelMark next to modelId.
	 */
	private String modelMark;
	private String modelName;
	private String groupMark;
	/**
	 * dealUrl is kept as a plain string; nothing here checks or encodes it.
	 */
	private String dealUrl;
	private String opType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModelMark() {
		return modelMark;
	}

	public void setModelMark(String modelMark) {
		this.modelMark = modelMark;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getGroupMark() {
		return groupMark;
	}

	public void setGroupMark(String groupMark) {
		this.groupMark = groupMark;
	}

	public String getDealUrl() {
		return dealUrl;
	}

	public void setDealUrl(String dealUrl) {
		this.dealUrl = dealUrl;
	}

	public String getOpType() {
		return opType;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}
}
