/*
 * Serves the workflow demo pages and JSON endpoints under /demo/act. The form handlers either copy
 * request values into a view or check that a previous node-processing record exists before showing
 * a view. startProcess puts the session user on the command object and hands it to the process
 * engine service, which either starts a process or completes a task. The two message endpoints
 * return pending reminder messages page by page, and the session user's batch-processable workflow
 * messages grouped by key. Both report failures inside the returned map instead of throwing.
 */
package com.sydanex.jdone.modules.demo.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.service.JdoneActInstNodeProService;
import com.sydanex.jdone.modules.act.service.JdoneActInstPendTaskService;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;
import com.sydanex.jdone.modules.act2.service.ProcessEngine2Service;
import com.sydanex.jdone.modules.act2.utils.Act2ProcessUtils;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/demo/act")
public class ActDemoController {
	
	@Autowired
	private ProcessEngine2Service processEngine2Service;
	
	@Autowired
	private JdoneActInstPendTaskService jdoneActInstPendTaskService;
	
	@Autowired
	private JdoneActInstNodeProService jdoneActInstNodeProService;
	
	@Autowired
	private JdoneRmdMsgService jdoneRmdMsgService;
	
	/**
	 * 弹出表单显示demo
	 */
	@RequestMapping("/dialogStartForm")
	public ModelAndView dialogStartForm(HttpServletRequest request){
		// The four request parameters are copied to the model unchanged, and any that is absent
		// reaches the view as null.
		String actKey=request.getParameter("actKey");
		String bizId=request.getParameter("bizId");
		String bizType=request.getParameter("bizType");
		String bizName=request.getParameter("bizName");
		ModelAndView view =new ModelAndView("jdone/demo/act/dialogStartForm");
		view.addObject("actKey",actKey);
		view.addObject("bizId",bizId);
		view.addObject("bizType",bizType);
		view.addObject("bizName",bizName);
		return view;
	}
	
	@RequestMapping("/actNodeCompeleteForm")
	public ModelAndView actNodeCompeleteForm(String prevNodeProId){
		// An empty or missing id is rejected before any lookup, so findById is never called with
		// one.
		if(StringUtils.isEmpty(prevNodeProId)){
			throw new BizDataException("上一节点处理ID不能为空");
		}
		// The record is only checked for existence, and the view receives no model data from it.
		JdoneActInstNodePro prevNodePro=jdoneActInstNodeProService.findById(prevNodeProId);
		if(prevNodePro==null){
			throw new BizDataException("未找到上一节点处理信息");
		}
		ModelAndView view =new ModelAndView("jdone/demo/act/actNodeCompeleteForm");
		return view;
	}
	
	
	@RequestMapping(value = {"/startProcess"},produces = "application/json")
	@ResponseBody
	public Map<String, Object> startProcess(NodeProcessCmdObj2 cmdObj){
		Map<String,Object> result=new HashMap<String,Object>(0);
		try {
			// The session user is set before the branch, so both the start path and the complete
			// path receive it.
			cmdObj.setSessionUser(WebContext.getSessionUser());
			// With no previous-result type the command starts a new process; with one, the same
			// command completes the current task instead.
			if(StringUtils.isEmpty(cmdObj.getPrevProResultType())){
				processEngine2Service.startProcess(cmdObj);
			}else{
				processEngine2Service.completeTask(cmdObj);
			}
			result.put("success", true);
			result.put("msg", "测试流程启动成功!");
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", new StringBuilder("测试流程启动失败:").append(e.getMessage()).toString());
		}
		return result;
	}
	
	@RequestMapping("/pendMsgList")
	public ModelAndView pendMsgList() {
		ModelAndView view =new ModelAndView("jdone/demo/act/pendMsgList");
		return view;
	}
	
	
	@RequestMapping(value = {"/getActPendTaskMsg"},produces = "application/json")
	@ResponseBody
	public Map<String, Object> getActPendTaskMsg(HttpServletRequest request,
			@RequestParam("page") int pageNo, @RequestParam("rows") int pageSize)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>(0);
		try {

			Map<String, Object> paramMap = new HashMap<String, Object>(0);
			// Only messages whose msgStatus equals the literal "00" are listed, ordered newest
			// first by create_time.
			paramMap.put("msgStatus", "00");
			PageDataResultSet<JdoneRmdMsg> pageData = jdoneRmdMsgService.getRmgDataByParamMap(pageNo, pageSize, paramMap, "create_time desc");
			// On success the map carries only rows and total; the success and msg keys appear only
			// when the query throws.
			result.put("rows", pageData.getData());
			result.put("total", pageData.getTotal());
		} catch (Exception e) {
			result.put("success", false);
			result.put("msg", new StringBuilder("获取数据异常:").append(e.getMessage()).toString());
		}
		return result;
	}
	
	
	@RequestMapping(value = {"/getActPendTaskBatchMsg"},produces = "application/json")
	@ResponseBody
	public Map<String,Object> getActPendTaskBatchMsg(HttpServletRequest request) throws Exception{
		Map<String,Object> result=new HashMap<String,Object>(0);
		// The defaults describe an empty success, so the early return below still yields success
		// true with an empty data array.
		result.put("success",true);
		result.put("msg","获取数据成功");
		result.put("data",new String[]{});
		try {
			// The first argument is passed as null, and the current session user decides whose
			// messages are read.
			List<Map<String,Object>> dataList=Act2ProcessUtils.getUserCanBatchProcessActMsg(null,WebContext.getSessionUser());
			if(dataList==null||dataList.size()==0){
				return result;
			}
			//分类
			List<Map<String,Object>> resultDataList=Act2ProcessUtils.batchProcessActMsgClassify(dataList, "sjbh,actKey,nodeMark");
			result.put("data", resultDataList);
		} catch (Exception e) {
			result.put("success",false);
			result.put("msg",new StringBuilder().append("获取数据异常:").append(e.getMessage()).toString());
		}
		
		return result;
	}
}
