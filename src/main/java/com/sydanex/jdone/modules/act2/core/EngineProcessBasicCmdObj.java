/*
 * Serializable command carrying the bizId, bizType and current processing user for basic engine
 * actions such as retraction. JdoneActRmdMsgServiceImp.updateActRetractRmdMsg uses the two
 * business keys to select messages and records currentProUser as the handler of the retracted
 * ones. A null user leaves those handler fields unset.
 */
package com.sydanex.jdone.modules.act2.core;

import com.sydanex.framework.web.obj.SessionUser;

import java.io.Serializable;

/**
 * 流程引擎基本命令对象（如撤回）
 */
public class EngineProcessBasicCmdObj implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * 业务id
     */
    private String bizId;

    /**
     * 业务类型
     */
    private String bizType;

    /**
     * 当前处理人信息
     */
    private SessionUser currentProUser;

    public String getBizId()
    {
        return bizId;
    }

    public void setBizId(String bizId)
    {
        this.bizId = bizId;
    }

    public String getBizType()
    {
        return bizType;
    }

    public void setBizType(String bizType)
    {
        this.bizType = bizType;
    }

    public SessionUser getCurrentProUser()
    {
        return currentProUser;
    }

    public void setCurrentProUser(SessionUser currentProUser)
    {
        this.currentProUser = currentProUser;
    }
}
