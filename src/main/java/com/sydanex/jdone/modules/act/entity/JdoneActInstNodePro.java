/*
 * Plain serializable record of one step in a process instance: who passed the work on and from
 * which node, who handled it at which node with what role, result and opinion, and where and to
 * whom it was sent next. JdoneActInstNodeProMapper stores and reads these records, looking them up
 * by instance, node, reminder message or processing type. Every field has a plain getter and
 * setter with no checks or defaults, so any field may be null, including the id.
 */
package com.sydanex.jdone.modules.act.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 节点流转记录表
 */
public class JdoneActInstNodePro implements Serializable {
    /**
     * Declared explicitly so serialized records do not depend on a version number the JVM would
     * otherwise compute from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String id;//主键
    private String instId;//流程实例ID
    private String bizId;//流程业务ID
    private String bizType;//流程业务类型
    private String bizCat;//具体网点类型
    /**
     * The tran fields from here to tranNodeMark describe the hand-off that brought work to this
     * step: when, by whom, from which org code and from which node.
     */
    private Date tranTime;//流转时间
    private String tranUserId;//流转人员ID
    private String tranOrgSysCode;//流转人员网点
    /**
     * A node is held as an id and a mark pair here, as are nodeId with nodeMark and nextNodeId
     * with nextNodeMark; setting one half never updates the other.
     */
    private String tranNodeId;//流转节点ID
    private String tranNodeMark;//流转节点标识
    /**
     * The node and pro fields from here to proOpinion describe the handling at the current node:
     * the handler, their org code and role, the time, and the type, result and opinion.
     */
    private String nodeId;//处理节点ID
    private String nodeMark;//处理节点标识
    private String proUserId;//处理人员ID
    private String proOrgSysCode;//处理机构码
    private String proRole;//处理角色标识
    private Date proTime;//处理时间
    private String proType;//处理类型
    private String proResultType;//处理结果类型
    private String proOpinion;//处理意见
    private String dataFlag;//数据标识
    /**
     * The next fields record the target chosen when this step was handled: node, org code, role
     * and user for the following step.
     */
    private String nextNodeId;//流转下节点ID
    private String nextNodeMark;//流转下节点标识
    private String nextProOrgSysCode;//下节点处理机构码
    private String nextProRole;//下节点处理角色
    private String nextProUserId;//下节点处理人员ID
    private String nodeBackType;//节点回退类型
    /**
     * The same actKey name is a field on JdoneActInstPendTask and the first argument of
     * JdoneActInstanceMapper.selectLastestInstance.
     */
    private String actKey;//流程标识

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

    public String getBizCat() {
        return bizCat;
    }

    public void setBizCat(String bizCat) {
        this.bizCat = bizCat;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that changes it changes this
     * record; getProTime behaves the same way.
     */
    public Date getTranTime() {
        return tranTime;
    }

    public void setTranTime(Date tranTime) {
        this.tranTime = tranTime;
    }

    public String getTranUserId() {
        return tranUserId;
    }

    public void setTranUserId(String tranUserId) {
        this.tranUserId = tranUserId;
    }

    public String getTranOrgSysCode() {
        return tranOrgSysCode;
    }

    public void setTranOrgSysCode(String tranOrgSysCode) {
        this.tranOrgSysCode = tranOrgSysCode;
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

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeMark() {
        return nodeMark;
    }

    public void setNodeMark(String nodeMark) {
        this.nodeMark = nodeMark;
    }

    public String getProUserId() {
        return proUserId;
    }

    public void setProUserId(String proUserId) {
        this.proUserId = proUserId;
    }

    public String getProOrgSysCode() {
        return proOrgSysCode;
    }

    public void setProOrgSysCode(String proOrgSysCode) {
        this.proOrgSysCode = proOrgSysCode;
    }

    public String getProRole() {
        return proRole;
    }

    public void setProRole(String proRole) {
        this.proRole = proRole;
    }

    public Date getProTime() {
        return proTime;
    }

    /**
     * Stores the caller's Date reference, so later changes to that Date also show here;
     * setTranTime works the same way.
     */
    public void setProTime(Date proTime) {
        this.proTime = proTime;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getProResultType() {
        return proResultType;
    }

    public void setProResultType(String proResultType) {
        this.proResultType = proResultType;
    }

    public String getProOpinion() {
        return proOpinion;
    }

    public void setProOpinion(String proOpinion) {
        this.proOpinion = proOpinion;
    }

    public String getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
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

    public String getNextProOrgSysCode() {
        return nextProOrgSysCode;
    }

    public void setNextProOrgSysCode(String nextProOrgSysCode) {
        this.nextProOrgSysCode = nextProOrgSysCode;
    }

    public String getNextProRole() {
        return nextProRole;
    }

    public void setNextProRole(String nextProRole) {
        this.nextProRole = nextProRole;
    }

    public String getNextProUserId() {
        return nextProUserId;
    }

    public void setNextProUserId(String nextProUserId) {
        this.nextProUserId = nextProUserId;
    }

    public String getNodeBackType() {
        return nodeBackType;
    }

    public void setNodeBackType(String nodeBackType) {
        this.nodeBackType = nodeBackType;
    }

    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }
    
  
}
