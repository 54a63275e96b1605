/*
 * Spring service that maps the front workflow API onto ProcessEngine2Service: each method forwards
 * its input, taking the session user from WebContext where the engine needs one, and turns any
 * Exception into a normal response instead of letting it escape. On failure, the start, complete,
 * init and change-users methods write success false and a msg into the returned map. The two
 * next-node lookups instead mark the ApiReturnResult itself as failed and keep rows and total in
 * the map. Every failure path prints the stack trace and logs only the exception message.
 */
package com.sydanex.jdone.api.server.imp.act;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.api.def.act.model.NextNodeProOrgQueryParameters;
import com.sydanex.jdone.api.def.act.model.NextNodeProUserQueryParameters;
import com.sydanex.jdone.api.def.act.service.ApiFrontActEngineService;
import com.sydanex.jdone.modules.act.service.JdoneActInstanceService;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitCmdObj;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitResult;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;
import com.sydanex.jdone.modules.act2.service.JdoneActInstNodeProRetratcService;
import com.sydanex.jdone.modules.act2.service.ProcessEngine2Service;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApiFrontActEngineServiceImp implements ApiFrontActEngineService {

    protected Logger logger = LoggerFactory.getLogger(ApiFrontActEngineServiceImp.class);
    
	@Autowired
	private ProcessEngine2Service processEngine2Service;
	@Autowired
	private JdoneActInstNodeProRetratcService proRetratcService;
	@Autowired
	private JdoneActInstanceService actInstanceService;
	
	@Override
	public ApiReturnResult<Map<String, Object>> startProcess(NodeProcessCmdObj2 cmdObj) {
		
		// The preset keys survive only when the engine call throws; a normal return replaces this
		// map with the engine's own, so any success or msg the caller then sees comes from the
		// engine.
		Map<String,Object> result = new HashMap<String,Object>(0);
		result.put("success",true);
		result.put("msg","处理成功");
		
		try {
			result = processEngine2Service.startProcess(cmdObj);
		} catch (Exception e) {
			// Catching Exception means the caller always gets a regular result; an exception with
			// no message makes the msg end in the text null, by string concatenation.
			e.printStackTrace();
			result.put("success",false);
			result.put("msg","处理异常："+e.getMessage());
            logger.error("处理异常：{}",e.getMessage());
		}
		
		return ApiReturnResult.newResultWithData(result);
	}

	@Override
	public ApiReturnResult<Map<String, Object>> completeTask(NodeProcessCmdObj2 cmdObj) {

		Map<String,Object> result = new HashMap<String,Object>(0);
		
		try {
			// Unlike startProcess, the engine's map is kept and success and msg are put into it
			// afterwards; if the engine throws, the empty map created above receives the failure
			// keys instead.
			result = processEngine2Service.completeTask(cmdObj);
			result.put("success",true);
			result.put("msg","处理成功");
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success",false);
			result.put("msg","处理异常："+e.getMessage());
            logger.error("处理异常：{}",e.getMessage());
		}
		
		return ApiReturnResult.newResultWithData(result);
	}
	
	@Override
	public ApiReturnResult<Map<String, Object>> getNextNodeProOrgPageData(NextNodeProOrgQueryParameters params) {

		// Filled before wrapping so the result starts with an empty row array and a zero total;
		// the try block later overwrites these two keys in this same map object.
		Map<String, Object> resultData = new HashMap<>(0);
		resultData.put("rows", new String[0]);
		resultData.put("total", 0);
		ApiReturnResult<Map<String, Object>> result = ApiReturnResult.newResultWithData(resultData);

		try {
			
			// Paging, next node id, where clause and isAnyOrg come from params, but the user comes
			// from WebContext; a null params throws NullPointerException here, which the catch
			// turns into a failed result.
			PageDataResultSet<JdoneSysOrg> pageData = processEngine2Service.getNextNodeProOrgPageData(
					params.getPageNo(), params.getPageSize(), params.getNextNodeId(), WebContext.getSessionUser(),
					params.getQueryWhere(), params.getIsAnyOrg());
			
            // Reached only when the engine call returns; if it throws, the empty rows and zero
            // total stay.
            resultData.put("rows", pageData.getData());
            resultData.put("total",pageData.getTotal());
			
		} catch (Exception e) {
			e.printStackTrace();
			// Failure goes on the wrapper, not into the map, so callers of both page queries must
			// check the result's success flag rather than a success key.
			result.setIsSuccess(false);
			result.setMessage("获取下一节点处理单位异常："+e.getMessage());
			logger.error("获取下一节点处理单位异常：{}",e.getMessage());
		}
		return result;
	}
	
	@Override
	public ApiReturnResult<Map<String, Object>> getNextNodeProUserPageData(NextNodeProUserQueryParameters params) {
		
		// Same empty-default pattern as the organization lookup; only the next node id, org sys
		// code and role from params reach the engine, with an empty string as the last argument.
		Map<String, Object> resultData = new HashMap<>(0);
		resultData.put("rows", new String[0]);
		resultData.put("total", 0);
		ApiReturnResult<Map<String, Object>> result = ApiReturnResult.newResultWithData(resultData);

		try {
			
			// -1/-1 requests all users without paging
			PageDataResultSet<JdoneSysUser> pageData = processEngine2Service.getNextNodeProUserPageData(
					-1, -1, params.getNextNodeId(), WebContext.getSessionUser(),
					params.getNextNodeProOrgSysCode(), params.getNextNodeProRole(), "");
			
            resultData.put("rows", pageData.getData());
            resultData.put("total",pageData.getTotal());
			
		} catch (Exception e) {
			e.printStackTrace();
			result.setIsSuccess(false);
			result.setMessage("获取下一节点处理用户异常："+e.getMessage());
			logger.error("获取下一节点处理用户异常：{}",e.getMessage());
		}
		return result;
	}
	
	@Override
	public ApiReturnResult<Map<String, Object>> processInit(EngineProcessInitCmdObj cmdObj) {
		
		// Data is added only when the engine call returns; on failure the map holds success false
		// and a msg but no data key.
		Map<String,Object> result = new HashMap<String,Object>(0);
		result.put("success",true);
		result.put("msg","初始化成功！");
		
		EngineProcessInitResult initResult = null;
		try {
			initResult = processEngine2Service.processInit(cmdObj);
			result.put("data", initResult);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "初始化异常：" + e.getMessage());
            logger.error("初始化异常：{}", e.getMessage());
		}
		
		return ApiReturnResult.newResultWithData(result);
	}
	
	@Override
    public ApiReturnResult<Map<String,Object>> changeProUsers(NodeProcessCmdObj2 cmdObj) {
        Map<String,Object> result = new HashMap<String,Object>(0);
        try {
            // The session user is written into the command before the engine call, overriding any
            // current handling user the client sent; success is set only after the call returns
            // without throwing.
            cmdObj.setCurrentProUser(WebContext.getSessionUser());
            processEngine2Service.changeProUsers(cmdObj);
            result.put("success", true);
            result.put("msg", "处理成功");
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", "处理异常：" + e.getMessage());
            logger.error("处理异常：{}", e.getMessage());
        }
        return ApiReturnResult.newResultWithData(result);
    }

}
