/*
 * Serializable transition rule for one node of a workflow model. The node is identified by
 * modelId, modelMark and nodeMark, with a nodeName, and the rule holds a ruleType, a ruleScript
 * and an updateTime. The class only stores these values; it neither parses nor runs the script.
 */
package com.sydanex.jdone.modules.act.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 节点流转规则
 */
public class JdoneActNodeTranRule implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * modelId and modelMark are stored separately and not checked against each other.
	 */
	private String modelId;
	private String modelMark;
	private String nodeMark;
	private String nodeName;
	private String ruleType;
	private String ruleScript;
	/**
	 * updateTime changes only through its own setter; no other setter touches it.
	 */
	private Date updateTime;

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

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getRuleScript() {
		return ruleScript;
	}

	public void setRuleScript(String ruleScript) {
		this.ruleScript = ruleScript;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
