/*
 * Contract for the front workflow API: start a process, complete a task, list candidate
 * organizations and users for the next node, initialize before starting, and change the handling
 * users, each answering with an ApiReturnResult around a string-keyed map. In the implementation,
 * the command methods put failure into success and msg keys of that map. The two page queries
 * report failure on the wrapper itself and keep rows and total in the map.
 */
package com.sydanex.jdone.api.def.act.service;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.IApiBaseService;
import com.sydanex.jdone.api.def.act.model.NextNodeProOrgQueryParameters;
import com.sydanex.jdone.api.def.act.model.NextNodeProUserQueryParameters;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitCmdObj;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;

import java.util.Map;

public interface ApiFrontActEngineService extends IApiBaseService {
	
    /**
     * start process
     * 
     * @param cmdObj
     * @return
     */
    public ApiReturnResult<Map<String,Object>> startProcess(NodeProcessCmdObj2 cmdObj);
    
    /**
     * complete task
     * 
     * @param cmdObj
     * @return
     */
    public ApiReturnResult<Map<String,Object>> completeTask(NodeProcessCmdObj2 cmdObj);
    
    /**
     * 获取下一节点的备选处理机构
     * 
     * @param params
     * @return
     */
    public ApiReturnResult<Map<String,Object>> getNextNodeProOrgPageData(NextNodeProOrgQueryParameters params);
    
    /**
     * 获取下一节点的备选处理用户
     * 
     * @param params
     * @return
     */
    public ApiReturnResult<Map<String,Object>> getNextNodeProUserPageData(NextNodeProUserQueryParameters params);
    
    /**
     * 流程发起进入流程前初始化
     * 
     * @return
     */
    public ApiReturnResult<Map<String,Object>> processInit(EngineProcessInitCmdObj cmdObj);
    
    /**
     * 变更处理用户
     * 
     * @param cmdObj
     * @return
     */
    public ApiReturnResult<Map<String,Object>> changeProUsers(NodeProcessCmdObj2 cmdObj);

}
