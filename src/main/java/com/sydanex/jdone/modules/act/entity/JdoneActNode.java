/*
 * Serializable definition of one node in a process model: its mark, owning model, handling org
 * type, range and level, role codes, flags for verification, approval and disabled state, a
 * default processing type and an order number. JdoneActNodeMapper loads these by model, by mark
 * and model, by id list, and as the next nodes of a given node. Besides the plain accessors,
 * getProRoleList turns the comma-separated roleCode into role objects through the RoleManager
 * singleton, so its result depends on which roles that manager can resolve when it is called.
 */
package com.sydanex.jdone.modules.act.entity;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.sys.core.RoleManager;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JdoneActNode implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String actNodeName;
	private String nodeMark;
	private String proOrgType;
	/**
	 * The flags are boxed Integers and can be null; unboxing a null flag in arithmetic or a
	 * primitive comparison throws NullPointerException.
	 */
	private Integer isVreifyNode;
	private Integer isApprovalNode;
	private String modelId;
	private String modelMark;
	private String transNodeId;
	private String transNodeMark;
	private Date createTime;
	private Date updateTime;
	private String dataFlag;
	private Integer isDisable;
	/**
	 * A comma-separated string of role codes that getProRoleList reads; no role objects are stored
	 * on the node itself.
	 */
	private String roleCode;
	private String proOrgRange;
	private String proOrgLevel;
	private String nodeBackType;

	private String defaultProType;//默认的处理类型
	
	private Integer orderId; //序号
	
	/***是不是允许当前节点向自己流转 0:不允许 1：允许**/
	private Integer enableTranSelf;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActNodeName() {
		return actNodeName;
	}

	public void setActNodeName(String actNodeName) {
		this.actNodeName = actNodeName;
	}

	public String getNodeMark() {
		return nodeMark;
	}

	public void setNodeMark(String nodeMark) {
		this.nodeMark = nodeMark;
	}

	public String getProOrgType() {
		return proOrgType;
	}

	public void setProOrgType(String proOrgType) {
		this.proOrgType = proOrgType;
	}

	public String getProOrgRange() {
		return proOrgRange;
	}

	public void setProOrgRange(String proOrgRange) {
		this.proOrgRange = proOrgRange;
	}

	public String getProOrgLevel() {
		return proOrgLevel;
	}

	public void setProOrgLevel(String proOrgLevel) {
		this.proOrgLevel = proOrgLevel;
	}

	public Integer getIsVreifyNode() {
		return isVreifyNode;
	}

	public void setIsVreifyNode(Integer isVreifyNode) {
		this.isVreifyNode = isVreifyNode;
	}

	public Integer getIsApprovalNode() {
		return isApprovalNode;
	}

	public void setIsApprovalNode(Integer isApprovalNode) {
		this.isApprovalNode = isApprovalNode;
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

	public String getTransNodeId() {
		return transNodeId;
	}

	public void setTransNodeId(String transNodeId) {
		this.transNodeId = transNodeId;
	}

	public String getTransNodeMark() {
		return transNodeMark;
	}

	public void setTransNodeMark(String transNodeMark) {
		this.transNodeMark = transNodeMark;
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

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}

	public Integer getIsDisable() {
		return isDisable;
	}

	public void setIsDisable(Integer isDisable) {
		this.isDisable = isDisable;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getNodeBackType() {
		return nodeBackType;
	}

	public void setNodeBackType(String nodeBackType) {
		this.nodeBackType = nodeBackType;
	}

	public String getDefaultProType() {
		return defaultProType;
	}

	public void setDefaultProType(String defaultProType) {
		this.defaultProType = defaultProType;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getEnableTranSelf() {
		return enableTranSelf;
	}

	public void setEnableTranSelf(Integer enableTranSelf) {
		this.enableTranSelf = enableTranSelf;
	}

	/**
	 * Builds a new list on every call, so callers may change it without affecting the node, and a
	 * change to roleCode shows up on the next call. An empty roleCode gives an empty list, never
	 * null.
	 */
	public List<JdoneSysRole> getProRoleList() {
		List<JdoneSysRole> proRoleList = new ArrayList<JdoneSysRole>(0);
		if (StringUtils.isNotEmpty(this.roleCode)) {
			// Splits on bare commas without trimming, so "A, B" passes " B", leading space
			// included, to the role lookup.
			String[] roleCodeArr = this.roleCode.split(",");
			for (String roleCode : roleCodeArr) {
				// Resolves each code against RoleManager at call time; the node caches nothing.
				JdoneSysRole role = RoleManager.getInstance().getRoleByCode(roleCode);
				// Codes the manager cannot resolve are dropped. For example, with roleCode "A,B"
				// where only A is known, the list holds just the role for A.
				if (role != null) {
					proRoleList.add(role);
				}
			}
			// Both exits return the same list; this one is reached only when roleCode was not
			// empty.
			return proRoleList;
		}
		return proRoleList;
	}
}
