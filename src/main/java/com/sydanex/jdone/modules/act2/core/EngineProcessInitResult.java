/*
 * Holds what an engine initialization produced for one step: the model, instance, pending task,
 * current node, the previous handling records, the candidate next and back nodes, whether the
 * current node can be handled, and any preset role, user, next node and department for the
 * handler. It also keeps the command object that drove the initialization, so consumers see the
 * request and its outcome together. Only accessors are defined and no values are computed here.
 */
package com.sydanex.jdone.modules.act2.core;

import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;

import java.util.List;

/**
 * 流程初始化结果
 */
public class EngineProcessInitResult
{

    /**
     * The entity fields have no initial value and read as null until the code that fills this
     * result sets them.
     */
    private JdoneActModel model;

    private JdoneActInstance inst;

    private JdoneActInstPendTask task;

    private JdoneActNode currentNode;

    /**
     * Single previous handling record, kept beside prevNodeProList; nothing in this class keeps
     * the two consistent.
     */
    private JdoneActInstNodePro prevNodePro;

    /**
     * 下一环节
     */
    private List<JdoneActNode> nextNodeList;


    /**
     * 可退回的环节
     */
    private List<JdoneActNode> backNodeList;

    /**
     * 前一处理结果
     */
    private List<JdoneActInstNodePro> prevNodeProList;


    /**
     * 初始化类型
     */
    private String initType = "";


    /**
     * 当前节点是否可以处理
     */
    private Boolean isEnablePro = false;

    /**
     * 初始化指定的处理人角色范围
     */
    private String initProRole;

    /**
     * 初始化指定的处理人
     */
    private String initProUserId;

    /**
     * 初始化指定的下一环节
     */
    private String initNextNodeId;

    /**
     * 初始化指定的下一环节处理人部门
     */
    private String initProOrgSysCode;


    /**
     * 初始化命令对象
     */
    private EngineProcessInitCmdObj initCmdObj;

    public JdoneActModel getModel()
    {
        return model;
    }

    public void setModel(JdoneActModel model)
    {
        this.model = model;
    }

    public JdoneActInstance getInst()
    {
        return inst;
    }

    public void setInst(JdoneActInstance inst)
    {
        this.inst = inst;
    }

    public JdoneActInstPendTask getTask()
    {
        return task;
    }

    public void setTask(JdoneActInstPendTask task)
    {
        this.task = task;
    }

    public JdoneActNode getCurrentNode()
    {
        return currentNode;
    }

    public void setCurrentNode(JdoneActNode currentNode)
    {
        this.currentNode = currentNode;
    }

    public JdoneActInstNodePro getPrevNodePro()
    {
        return prevNodePro;
    }

    public void setPrevNodePro(JdoneActInstNodePro prevNodePro)
    {
        this.prevNodePro = prevNodePro;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by callers show up in
     * this result.
     */
    public List<JdoneActNode> getNextNodeList()
    {
        return nextNodeList;
    }

    public void setNextNodeList(List<JdoneActNode> nextNodeList)
    {
        this.nextNodeList = nextNodeList;
    }


    /**
     * Like nextNodeList, this starts null rather than empty, so iterate only after a null check.
     */
    public List<JdoneActNode> getBackNodeList()
    {
        return backNodeList;
    }

    public void setBackNodeList(List<JdoneActNode> backNodeList)
    {
        this.backNodeList = backNodeList;
    }

    public List<JdoneActInstNodePro> getPrevNodeProList()
    {
        return prevNodeProList;
    }

    public void setPrevNodeProList(List<JdoneActInstNodePro> prevNodeProList)
    {
        this.prevNodeProList = prevNodeProList;
    }

    /**
     * Starts as an empty string, so calling equals on the returned value is safe before a setter
     * runs; a setter can still store null.
     */
    public String getInitType()
    {
        return initType;
    }

    public void setInitType(String initType)
    {
        this.initType = initType;
    }

    /**
     * Starts false, but there is no null fallback as in the command object's flags, so this
     * returns null if a setter was given null.
     */
    public Boolean getIsEnablePro()
    {
        return isEnablePro;
    }

    public void setIsEnablePro(Boolean isEnablePro)
    {
        this.isEnablePro = isEnablePro;
    }

    public String getInitProRole()
    {
        return initProRole;
    }

    public void setInitProRole(String initProRole)
    {
        this.initProRole = initProRole;
    }

    public String getInitProUserId()
    {
        return initProUserId;
    }

    public void setInitProUserId(String initProUserId)
    {
        this.initProUserId = initProUserId;
    }

    /**
     * The four preset fields start null, meaning no preset was chosen for role, user, next node or
     * department.
     */
    public String getInitNextNodeId()
    {
        return initNextNodeId;
    }

    public void setInitNextNodeId(String initNextNodeId)
    {
        this.initNextNodeId = initNextNodeId;
    }

    public String getInitProOrgSysCode()
    {
        return initProOrgSysCode;
    }

    public void setInitProOrgSysCode(String initProOrgSysCode)
    {
        this.initProOrgSysCode = initProOrgSysCode;
    }

    public EngineProcessInitCmdObj getInitCmdObj()
    {
        return initCmdObj;
    }

    /**
     * Stores the reference, so later changes to the command object are visible through this
     * result.
     */
    public void setInitCmdObj(EngineProcessInitCmdObj initCmdObj)
    {
        this.initCmdObj = initCmdObj;
    }
}
