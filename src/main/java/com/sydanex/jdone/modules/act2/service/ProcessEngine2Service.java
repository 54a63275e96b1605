/*
 * Declares the workflow engine's entry points: starting an instance, moving a task on, deleting an
 * instance by act key, business id and type, paging candidate organisations and users for a node,
 * initialising a process, changing processing users and retracting a step. Starting and completing
 * both take a NodeProcessCmdObj2 and return a result map.
 */
package com.sydanex.jdone.modules.act2.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act2.core.EngineProcessBasicCmdObj;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitCmdObj;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitResult;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;

import java.util.Map;

public interface ProcessEngine2Service {
    /**
     * 开启流程实例
     * @param cmdObj
     * @return
     */
    public abstract Map<String, Object> startProcess(NodeProcessCmdObj2 cmdObj);

    /**
     * 任务流转
     * @param cmdObj
     */
    public abstract Map<String, Object> completeTask(NodeProcessCmdObj2 cmdObj);

    /**
     * 删除不需要流程了
     * @param actKey
     * @param bizId
     * @param bizType
     */
    public abstract void deleteProcessInst(String actKey, String bizId, String bizType);

    /**
     * 获取身份下节点处理单位
     * @param page
     * @param rows
     * @param nodeId
     * @param sessionUser
     * @param keyword
     * @param params
     * @return
     */
    public abstract PageDataResultSet<JdoneSysOrg> getNextNodeProOrgPageData(int page, int rows, String nodeId, SessionUser sessionUser, String keyword, Object... params);

    /**
     * User counterpart of the organisation page query; it takes orgCode and queryOrgSysCode in
     * addition to that query's arguments.
     */
    public abstract PageDataResultSet<JdoneSysUser> getNextNodeProUserPageData(int page, int rows, String nodeId, SessionUser sessionUser, String keyword, String orgCode, String queryOrgSysCode, Object... params);

    /**
     * 流程初始化 获取基本信息
     * @param initCmdObj
     * @return
     */
    public EngineProcessInitResult processInit(EngineProcessInitCmdObj initCmdObj);

    public void changeProUsers(NodeProcessCmdObj2 cmdObj);

    /**
     * Takes the same basic command object as the retraction service's actRetract, but returns a
     * String.
     */
    public String retract(EngineProcessBasicCmdObj cmdObj);
}
