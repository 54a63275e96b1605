/*
 * Contract for engine-level operations on process instances: start one, complete a task, and
 * delete one with a reason, each returning a result map; the first two may throw checked
 * exceptions.
 */
package com.sydanex.jdone.modules.act.service;

import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.util.Map;

public interface ProcessEngineService {

    //启动流程实例信息
    public Map<String, Object> startProcess(NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) throws Exception;

    //完成任务
    public Map<String, Object> completeTask(NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) throws Exception;

    //删除流程实例
    public Map<String, Object> deleteProcessInst(String actInstId, String deleteReason);

}
