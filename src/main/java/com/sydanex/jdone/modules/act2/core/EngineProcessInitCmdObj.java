/*
 * Carries the inputs for initializing one process-engine step: the flow key, the business record
 * and type, the instance id, form data, the acting user, details of the previous handling, and
 * mode flags that limit the run to starting an instance, completing a task or only changing
 * handlers. It is a serializable holder with accessors only. The four Boolean flag getters replace
 * a null field with its declared default when read, so callers can test them without null checks
 * even after a setter was given null.
 */
package com.sydanex.jdone.modules.act2.core;

import com.sydanex.framework.web.obj.SessionUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 流程引擎处理 命令对象
 */
public class EngineProcessInitCmdObj implements Serializable
{
    /**
     * Explicit serialization version, so deserialization does not depend on an id computed from
     * the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 流程标识
     */
    private String actKey;


    /**
     * 业务id
     */
    private String bizId;

    /**
     * 业务类型
     */
    private String bizType;

    /**
     * 流程实例id
     */
    private String instId;

    /**
     * 业务表单数据
     */
    private Map<String, Object> bizFormData = new HashMap<String, Object>(0);

    /**
     * 当前处理人信息
     */
    private SessionUser currentProUser;


    /**
     * 仅启动新流程
     */
    private Boolean isOnlyStartNewInst = Boolean.FALSE;

    /**
     * 仅完成任务
     */
    private Boolean isOnlyCompleteTask = Boolean.FALSE;


    /**
     * 只变更流程处理人信息
     */
    private Boolean isOnlyChangeProUsers = Boolean.FALSE;

    /**
     * 是否强制使用前一节点的处理url，默认为true
     */
    private Boolean forceUsePrevDealUrl = Boolean.TRUE;


    /**
     * 前一处理人处理类型
     */
    private String prevProType;

    /**
     * 前一处理人结果类型
     */
    private String prevProResultType;

    public String getActKey()
    {
        return actKey;
    }

    public void setActKey(String actKey)
    {
        this.actKey = actKey;
    }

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

    /**
     * Returns the held map itself, so a caller that puts entries into it changes this command
     * object directly.
     */
    public Map<String, Object> getBizFormData()
    {
        return bizFormData;
    }

    /**
     * Replaces the map outright; a null passed here is stored as is, and unlike the flag getters,
     * getBizFormData does not restore an empty map.
     */
    public void setBizFormData(Map<String, Object> bizFormData)
    {
        this.bizFormData = bizFormData;
    }

    public SessionUser getCurrentProUser()
    {
        return currentProUser;
    }

    public void setCurrentProUser(SessionUser currentProUser)
    {
        this.currentProUser = currentProUser;
    }

    /**
     * Writes FALSE back into the field when it is null, so this getter never returns null; for
     * example, after setIsOnlyStartNewInst(null) it yields FALSE.
     */
    public Boolean getIsOnlyStartNewInst()
    {
        if (isOnlyStartNewInst == null)
        {
            isOnlyStartNewInst = Boolean.FALSE;
        }
        return isOnlyStartNewInst;
    }

    /**
     * Accepts null; the getter turns it back into FALSE on the next read.
     */
    public void setIsOnlyStartNewInst(Boolean isOnlyStartNewInst)
    {
        this.isOnlyStartNewInst = isOnlyStartNewInst;
    }

    /**
     * Same null handling as getIsOnlyStartNewInst: a null field becomes FALSE and stays FALSE.
     */
    public Boolean getIsOnlyCompleteTask()
    {
        if (isOnlyCompleteTask == null)
        {
            isOnlyCompleteTask = Boolean.FALSE;
        }
        return isOnlyCompleteTask;
    }

    public void setIsOnlyCompleteTask(Boolean isOnlyCompleteTask)
    {
        this.isOnlyCompleteTask = isOnlyCompleteTask;
    }

    /**
     * A null field is replaced by FALSE and stored, so later reads skip the check.
     */
    public Boolean getIsOnlyChangeProUsers()
    {
        if (isOnlyChangeProUsers == null)
        {
            isOnlyChangeProUsers = Boolean.FALSE;
        }
        return isOnlyChangeProUsers;
    }

    public void setIsOnlyChangeProUsers(Boolean isOnlyChangeProUsers)
    {
        this.isOnlyChangeProUsers = isOnlyChangeProUsers;
    }


    /**
     * Unlike the other flags, the fallback here is TRUE, so a null set through the setter still
     * means the previous node's handling url is used.
     */
    public Boolean getForceUsePrevDealUrl()
    {
        if (forceUsePrevDealUrl == null)
        {
            forceUsePrevDealUrl = Boolean.TRUE;
        }
        return forceUsePrevDealUrl;
    }

    public void setForceUsePrevDealUrl(Boolean forceUsePrevDealUrl)
    {
        this.forceUsePrevDealUrl = forceUsePrevDealUrl;
    }

    public String getPrevProType()
    {
        return prevProType;
    }

    public void setPrevProType(String prevProType)
    {
        this.prevProType = prevProType;
    }

    public String getPrevProResultType()
    {
        return prevProResultType;
    }

    public void setPrevProResultType(String prevProResultType)
    {
        this.prevProResultType = prevProResultType;
    }

    public String getInstId()
    {
        return instId;
    }

    public void setInstId(String instId)
    {
        this.instId = instId;
    }
}
