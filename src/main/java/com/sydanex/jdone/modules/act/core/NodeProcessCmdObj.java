/*
 * Carries one workflow step request: process instance, current node and its handler, handling
 * type, result and opinion, task, rollback target, session user and business data. bizType, bizId
 * and actKey are held here and also passed to the parent, so both copies stay the same.
 * getBizFormData prefers the parent's form map and otherwise builds one from the bizData JSON
 * string, which it then stores in the parent.
 */
package com.sydanex.jdone.modules.act.core;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitCmdObj;

import java.io.Serializable;
import java.util.Map;

/**
 * 功能：工作流流转命令对象
 */
public class NodeProcessCmdObj extends EngineProcessInitCmdObj implements Serializable {
    private static final long serialVersionUID = 1L;
    
    
    /**
     * These three fields repeat values the parent also keeps; the overriding setters below write
     * both copies, and the getters read only this copy.
     */
    private String bizType;
    private String bizId;
    private String actKey;
    
    //流程实例编号
    private String actInstId;
    //流程当前节点编号
    private String currentNodeId;
    //流程当前节点名称
    private String currentNodeMark;
    //流程当前节点的处理人userId
    private String currentProUserId;
    //流程当前节点的处理人组织机构编码
    private String currentProOrgSysCode;
    //流程当前节点的处理人组角色编码
    private String currentProRole;
    
    //流程处理方式
    private String proType;
    
    //流程处理结果类型
    private String proResultType;
    //流程处理意见
    private String proOpinion;
    
    //任务编号
    private String taskId;
    //流程相关的业务数据信息(JSON数据)
    private String bizData;
    //流程相关的业务回调数据
    private String callBackData;
    
    //流程节点回退编号
    private String nodeBackId;   
    //流程节点回退类型
    private String nodeBackType;
    //流程处理人员
    private SessionUser sessionUser;



	@Override
    public String getBizType() {
        return bizType;
    }

    @Override
    public void setBizType(String bizType) {
        this.bizType = bizType;
        // Passing the value up keeps the parent's copy equal to this one, so code that reads the
        // parent's stored value sees the same business type.
        super.setBizType(bizType);
    }

    @Override
    public String getBizId() {
        return bizId;
    }

    @Override
    public void setBizId(String bizId) {
        this.bizId = bizId;
        // Same two-copy rule as setBizType: the parent must receive every change.
        super.setBizId(bizId);
    }

    @Override
    public String getActKey() {
        return actKey;
    }

    @Override
    public void setActKey(String actKey) {
        this.actKey = actKey;
        // Same two-copy rule as setBizType: the parent must receive every change.
        super.setActKey(actKey);
    }

    public String getActInstId() {
        return actInstId;
    }

    public void setActInstId(String actInstId) {
        this.actInstId = actInstId;
    }

    public String getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(String currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public void setCurrentNodeMark(String currentNodeMark) {
        this.currentNodeMark = currentNodeMark;
    }

    public void setCurrentProUserId(String currentProUserId) {
        this.currentProUserId = currentProUserId;
    }

    public String getCurrentProUserId() {
        return currentProUserId;
    }

    public String getCurrentNodeMark() {
        return currentNodeMark;
    }

    public String getCurrentProOrgSysCode() {
        return currentProOrgSysCode;
    }

    public void setCurrentProOrgSysCode(String currentProOrgSysCode) {
        this.currentProOrgSysCode = currentProOrgSysCode;
    }

    public String getCurrentProRole() {
        return currentProRole;
    }

    public void setCurrentProRole(String currentProRole) {
        this.currentProRole = currentProRole;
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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public String getCallBackData() {
        return callBackData;
    }

    public void setCallBackData(String callBackData) {
        this.callBackData = callBackData;
    }

    public String getNodeBackId() {
        return nodeBackId;
    }

    public void setNodeBackId(String nodeBackId) {
        this.nodeBackId = nodeBackId;
    }

    public String getNodeBackType() {
        return nodeBackType;
    }

    public void setNodeBackType(String nodeBackType) {
        this.nodeBackType = nodeBackType;
    }

    public SessionUser getSessionUser() {
        return sessionUser;
    }

    public void setSessionUser(SessionUser sessionUser) {
        this.sessionUser = sessionUser;
    }

    /**
     * Resolves the form data lazily: a non-empty map already in the parent wins, otherwise bizData
     * is parsed and a non-empty result is stored in the parent for later calls.
     */
    @Override
    public Map<String, Object> getBizFormData() {
        Map<String, Object> result = super.getBizFormData();
        
        // When the parent already has entries, bizData is ignored even if it was changed later
        // with setBizData.
        if(result!=null&&result.size()>0)return result;
        String bizData = this.getBizData();
        if(StringUtils.isNotEmpty(bizData)){
            try {
                // A parse error is printed and swallowed, so result stays whatever the parent
                // returned (null or an empty map) and the caller gets no exception.
                result = JsonUtil.jsonStringToMap(bizData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a non-empty map is stored, so an empty JSON object is parsed again on each
            // call. Example: bizData {"a":1} gives {a=1}, which is stored, and the next call
            // returns at the early check above.
            if(result!=null&&result.size()>0){
                super.setBizFormData(result);
            }
        }
        // May be null or empty when neither the parent map nor bizData supplies entries.
        return result;
    }
}
