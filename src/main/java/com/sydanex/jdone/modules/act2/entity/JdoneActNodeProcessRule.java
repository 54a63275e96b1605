/*
 * Serializable rule for one node of a workflow model, keyed by modelId, modelMark and nodeMark. It
 * records how the processing org and the processing user are obtained, each as a way plus a way
 * mark. It also carries createTime, updateTime, tjxgsj, isdel and dataFlag, all set independently
 * through plain accessors.
 */
package com.sydanex.jdone.modules.act2.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 节点处理规则（处理机构、处理人的获取方式）
 */
public class JdoneActNodeProcessRule implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String modelId;
	private String modelMark;
	private String nodeMark;
	private String getProOrgWay;
	private String getProOrgWayMark;
	private String getProUserWay;
	private String getProUserWayMark;
	/**
	 * The three Date fields are not derived from one another; each keeps whatever its setter last
	 * received.
	 */
	private Date createTime;
	private Date updateTime;
	private Date tjxgsj;
	/**
	 * Boxed Integer, so an unset isdel is null, not 0.
	 */
	private Integer isdel;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelMark() {
		return modelMark;
	}

	public void setModelMark(String modelMark) {
		this.modelMark = modelMark;
	}

	public String getNodeMark() {
		return nodeMark;
	}

	public void setNodeMark(String nodeMark) {
		this.nodeMark = nodeMark;
	}

	/**
	 * The properties themselves begin with get, so their accessors read getGetProOrgWay and
	 * setGetProOrgWay. JavaBeans introspection still maps them to a property named getProOrgWay,
	 * and renaming either the field or the accessor breaks that mapping.
	 */
	public String getGetProOrgWay() {
		return getProOrgWay;
	}

	public void setGetProOrgWay(String getProOrgWay) {
		this.getProOrgWay = getProOrgWay;
	}

	public String getGetProOrgWayMark() {
		return getProOrgWayMark;
	}

	public void setGetProOrgWayMark(String getProOrgWayMark) {
		this.getProOrgWayMark = getProOrgWayMark;
	}

	public String getGetProUserWay() {
		return getProUserWay;
	}

	public void setGetProUserWay(String getProUserWay) {
		this.getProUserWay = getProUserWay;
	}

	public String getGetProUserWayMark() {
		return getProUserWayMark;
	}

	public void setGetProUserWayMark(String getProUserWayMark) {
		this.getProUserWayMark = getProUserWayMark;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}

	public Integer getIsdel() {
		return isdel;
	}

	public void setIsdel(Integer isdel) {
		this.isdel = isdel;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}
}
