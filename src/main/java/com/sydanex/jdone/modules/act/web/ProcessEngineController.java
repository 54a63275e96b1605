/*
 * Exposes JSON endpoints that start a process and complete a task by passing the bound
 * NodeProcessCmdObj and JdoneRmdMsg to ProcessEngineService. On success the map returned by the
 * service is passed through unchanged. Any exception is caught, logged, and reported as
 * success=false with the exception message.
 */
package com.sydanex.jdone.modules.act.web;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.service.ProcessEngineService;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能说明： 流程控制引擎controller
 */
@Controller
@RequestMapping(value = "/act/engine")
public class ProcessEngineController {
	
	/**
	 * Records the stack trace of every engine failure caught below.
	 */
	protected Logger logger = LoggerFactory.getLogger(ProcessEngineController.class);
	
	@Autowired
	private ProcessEngineService processEngineService;
	
	/**
	 * 启动流程
	 * @return Map
	 */
	@RequestMapping(value = {"/startProcess"}, produces = "application/json")
	@ResponseBody
	public Map<String,Object> startProcess(NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) throws Exception{
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {
			// On success the empty map is replaced by the service's own map, so the response keys
			// are whatever the service puts there.
			result = processEngineService.startProcess(cmdObj, rmdMsg);
		} catch (Exception e) {
			// The assignment never happened, so these keys go into the fresh empty map. A null
			// exception message yields the text "null" after the prefix.
			result.put("success", false);
			result.put("msg", "流程异常：" + e.getMessage());
			logger.error("流程异常：",e);
		}
		return result;
	}
	
	/**
	 * 完成任务
	 * @return Map
	 */
	@RequestMapping(value = {"/completeProcess"}, produces = "application/json")
	@ResponseBody
	public Map<String,Object> completeProcess(NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) throws Exception{
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {		
			// Same contract as startProcess: the service result replaces the map, and failures are
			// reported through the catch below.
			result = processEngineService.completeTask(cmdObj, rmdMsg);
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", "流程异常：" + e.getMessage());
			logger.error("流程异常：",e);
		}
		return result;
	}
	
	
	
	
	
	
}
