/*
 * Declares access to the pending task of a workflow instance. Tasks can be found by instance id,
 * deleted by act key, business id and type, or listed as not-ended tasks for an appname and
 * recovery time or as one user's tasks.
 */
package com.sydanex.jdone.modules.act2.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act2.dao.JdoneAct2InstPendTaskMapper;

import java.util.List;

public interface JdoneAct2InstPendTaskService extends IBaseService<JdoneAct2InstPendTaskMapper, JdoneActInstPendTask>{
    /**
     * Returns a single task, and callers treat null as meaning that no pending task exists.
     */
    public abstract JdoneActInstPendTask findByInstId(String instId);

    public abstract void deletePendTaskByInst(String actKey, String bizId, String bizType);

    /**
     * 获取 未回收且未处理的 流程挂起任务  并关联了实例信息
     *
     * @param appname
     * @param recoveryTime
     * @return
     */
    public abstract List<JdoneActInstPendTask> getNotEnd(String appname, String recoveryTime);
    
    /**
     * 根据用户获取流程挂起任务
     * @param userId
     * @return
     */
    List<JdoneActInstPendTask> getPendTasksByUserId(String userId);
}
