/*
 * Serializable record of a task waiting in a process instance: the business item it belongs to,
 * who passed it on and from which node, and the node, role, user and org code that must handle it.
 * JdoneActInstPendTaskMapper stores it, and JdoneActInstPendTaskMapper.findBizIdAndType and
 * JdoneActInstNodeProMapper.findProHisList also take it as a filter argument. Most accessors are
 * plain, but getNodeId and getNodeMark rewrite an empty field to "" before returning it, so a read
 * can change the object's state.
 */
package com.sydanex.jdone.modules.act.entity;

import com.sydanex.framework.core.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * desription: 审批待处理任务(合同)信息表
 */
public class JdoneActInstPendTask implements Serializable {
    /**
     * Declared explicitly so serialized tasks do not depend on a JVM-computed version number.
     */
    private static final long serialVersionUID = 1L;
    private String id;//ID
    private String instId;//流程实例ID
    private String bizType;//流程业务类型
    private String bizId;//流程业务ID
    private String tranUserId;//流转人员ID
    /**
     * Holds the sender's name as well as the id; JdoneActInstNodePro keeps only the id.
     */
    private String tranUserName;//流转人员名
    private String tranOrgSysCode;//流转人员网点
    private Date tranTime;//流转时间
    private String tranNodeId;//流转节点ID
    private String tranNodeMark;//流转节点标识
    /**
     * Starts as "", but setNodeId accepts any value, including null, so getNodeId applies the
     * default again when it reads the field; nodeMark works the same way.
     */
    private String nodeId ="";//待处理节点ID
    private String nodeMark ="";//待处理节点标识
    private String nodeProRole;//待处理节点处理角色
    private String nodeProUserId;//待处理节点处理人员
    private String nodeProOrgSysCode;//待处理节点处理机构
    private String actKey;//流程标识
    private String dataFlag;//数据标识

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

 
	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public String getTranUserId() {
        return tranUserId;
    }

    public void setTranUserId(String tranUserId) {
        this.tranUserId = tranUserId;
    }

    public String getTranUserName() {
        return tranUserName;
    }

    public void setTranUserName(String tranUserName) {
        this.tranUserName = tranUserName;
    }

    public String getTranOrgSysCode() {
        return tranOrgSysCode;
    }

    public void setTranOrgSysCode(String tranOrgSysCode) {
        this.tranOrgSysCode = tranOrgSysCode;
    }

    public Date getTranTime() {
        return tranTime;
    }

    public void setTranTime(Date tranTime) {
        this.tranTime = tranTime;
    }

    public String getTranNodeId() {
        return tranNodeId;
    }

    public void setTranNodeId(String tranNodeId) {
        this.tranNodeId = tranNodeId;
    }

    public String getTranNodeMark() {
        return tranNodeMark;
    }

    public void setTranNodeMark(String tranNodeMark) {
        this.tranNodeMark = tranNodeMark;
    }

    /**
     * When StringUtils.isEmpty reports the field empty, "" is written back into the field and
     * returned. For example, setNodeId(null) followed by getNodeId() leaves the field holding ""
     * from then on, so the read is a write as well.
     */
    public String getNodeId() {
    	if(StringUtils.isEmpty(nodeId)) {
    		nodeId = "";
    	}
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Follows the same rule as getNodeId: an empty mark is replaced in the field by "" before it
     * is returned.
     */
    public String getNodeMark() {
    	if(StringUtils.isEmpty(nodeMark)) {
    		nodeMark = "";
    	}
        return nodeMark;
    }

    public void setNodeMark(String nodeMark) {
        this.nodeMark = nodeMark;
    }

    public String getNodeProRole() {
        return nodeProRole;
    }

    public void setNodeProRole(String nodeProRole) {
        this.nodeProRole = nodeProRole;
    }

    public String getNodeProUserId() {
        return nodeProUserId;
    }

    public void setNodeProUserId(String nodeProUserId) {
        this.nodeProUserId = nodeProUserId;
    }

    public String getNodeProOrgSysCode() {
        return nodeProOrgSysCode;
    }

    public void setNodeProOrgSysCode(String nodeProOrgSysCode) {
        this.nodeProOrgSysCode = nodeProOrgSysCode;
    }
    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    /**
     * From here down the accessors return fields unchanged, unlike getNodeId and getNodeMark, so
     * actKey and dataFlag can still come back null.
     */
    public String getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
    }
}
