/*
 * Plain holder of actKey, bizId and bizType for next-node filtering; unlike the entity beans
 * around it, it does not implement Serializable.
 */
package com.sydanex.jdone.modules.act2.core.node.tran;

/**
 * 下一节点过滤器的变量
 */
public class ActNextNodeFilterVariables {

	private String actKey;
	private String bizId;
	private String bizType;

	public String getActKey() {
		return actKey;
	}

	public void setActKey(String actKey) {
		this.actKey = actKey;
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
}
