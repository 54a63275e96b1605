/*
 * Extends the base node-processing command with next-step routing fields, a business name, a
 * reminder message and two short-message fields. Several setters write through to the parent so
 * the added and inherited properties agree: node id and mark go to the current-node fields, the
 * next node's department goes to the parent's current department, the instance id goes to both
 * parent instance fields, and the current user and session user are copied into each other.
 * getInstId falls back to the parent value when this class's own value is empty.
 */
package com.sydanex.jdone.modules.act2.core;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.io.Serializable;

/**
 * 活动流程引擎 - 节点处理命令对象
 */
public class NodeProcessCmdObj2 extends NodeProcessCmdObj implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * 当前处理节点id
	 */
	private String nodeId;

	/**
	 * 当前处理节点标识
	 */
	private String nodeMark;

	/**
	 * 结果类型2
	 */
	private String proResultType2;

	/**
	 * 下一处理环节
	 */
	private String nextNodeId;

	/**
	 * 下一处理节点标识
	 */
	private String nextNodeMark;

	/**
	 * 下一处理环节处理人部门
	 */
	private String nextNodeProOrgSysCode;

	/**
	 * 下一处理环节处理人角色
	 */
	private String nextNodeProRole;

	/**
	 * 下一处理环节处理人
	 */
	private String nextNodeProUserId;

	/**
	 * 流程实例id
	 */
	private String instId;

	/**
	 * 业务名称
	 */
	private String bizName;

	/**
	 * 提醒消息
	 */
	private JdoneRmdMsg rmdMsg;

	/**
	 * 短信编号
	 */
	private String dxbh;

	/**
	 * 短信名称
	 */
	private String dxmc;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
		// Mirrors the id into the parent's current-node id so base-class code sees the same node;
		// setting the parent property directly does not update nodeId.
		super.setCurrentNodeId(nodeId);
	}

	public String getNodeMark() {
		return nodeMark;
	}

	public void setNodeMark(String nodeMark) {
		this.nodeMark = nodeMark;
		// Keeps the parent's current-node mark equal to nodeMark, in the same way as setNodeId.
		super.setCurrentNodeMark(nodeMark);
	}

	public String getProResultType2() {
		return proResultType2;
	}

	public void setProResultType2(String proResultType2) {
		this.proResultType2 = proResultType2;
	}

	public String getNextNodeId() {
		return nextNodeId;
	}

	public void setNextNodeId(String nextNodeId) {
		this.nextNodeId = nextNodeId;
	}

	public String getNextNodeMark() {
		return nextNodeMark;
	}

	public void setNextNodeMark(String nextNodeMark) {
		this.nextNodeMark = nextNodeMark;
	}

	public String getNextNodeProOrgSysCode() {
		return nextNodeProOrgSysCode;
	}

	public void setNextNodeProOrgSysCode(String nextNodeProOrgSysCode) {
		this.nextNodeProOrgSysCode = nextNodeProOrgSysCode;
		// The parent property for the current department receives the next node's department, not
		// the current node's.
		super.setCurrentProOrgSysCode(nextNodeProOrgSysCode);
	}

	public String getNextNodeProRole() {
		return nextNodeProRole;
	}

	public void setNextNodeProRole(String nextNodeProRole) {
		this.nextNodeProRole = nextNodeProRole;
	}

	public String getNextNodeProUserId() {
		return nextNodeProUserId;
	}

	public void setNextNodeProUserId(String nextNodeProUserId) {
		this.nextNodeProUserId = nextNodeProUserId;
	}

	/**
	 * 本类的instId为空时取父类的instId
	 */
	@Override
	public String getInstId() {
		// With an empty local value, copies the parent's instId into this field; once a non-empty
		// value is stored here, later changes made directly on the parent are no longer seen.
		if( StringUtils.isEmpty(instId) )
		{
			this.instId = super.getInstId();
		}
		return instId;
	}

	/**
	 * 同时设置父类的actInstId和instId
	 */
	@Override
	public void setInstId(String instId) {
		this.instId = instId;
		super.setActInstId(instId);
		// Because the local field is set as well, getInstId returns this value directly instead of
		// falling back to the parent.
		super.setInstId(instId);
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	@Override
	public void setCurrentProUser(SessionUser sessionUser) {
		super.setCurrentProUser(sessionUser);
		// 设置流程处理人,顺带着将父类的sessionUser属性也设置上
		super.setSessionUser( sessionUser );
	}

	// 设置sessionUser时,把父类的currentProUser属性也设置上
	@Override
	public void setSessionUser(SessionUser sessionUser) {
		super.setSessionUser(sessionUser);
		// Both user overrides call only the super methods, never each other's override, so the
		// mirroring ends after one step and does not recurse.
		super.setCurrentProUser(sessionUser);
	}

	public JdoneRmdMsg getRmdMsg() {
		return rmdMsg;
	}

	public void setRmdMsg(JdoneRmdMsg rmdMsg) {
		this.rmdMsg = rmdMsg;
	}

	public String getDxbh() {
		return dxbh;
	}

	public void setDxbh(String dxbh) {
		this.dxbh = dxbh;
	}

	public String getDxmc() {
		return dxmc;
	}

	public void setDxmc(String dxmc) {
		this.dxmc = dxmc;
	}
}
