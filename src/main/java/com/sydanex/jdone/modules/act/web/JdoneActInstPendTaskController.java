/*
 * Serves the workflow to-do screens through Spring MVC. View endpoints return a template name
 * after putting request values into the model, and @ResponseBody endpoints return entities or JSON
 * maps. Bound request entities go to the pending-task, node-processing, instance, user and
 * reminder-message services. Paged lists come back as a map of rows and total, often after DicUtil
 * replaces code fields with dictionary text. Several endpoints read the logged-in user from
 * WebContext, either to filter tasks to that user or to hide tasks assigned to others. The class
 * holds only its logger and injected services, so no request state is shared between calls.
 */
package com.sydanex.jdone.modules.act.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.DateUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.service.JdoneActInstNodeProService;
import com.sydanex.jdone.modules.act.service.JdoneActInstPendTaskService;
import com.sydanex.jdone.modules.act.service.JdoneActInstanceService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstPendTaskService;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;
import com.sydanex.jdone.modules.sys.util.DicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 待办任务Controller
 *
 */
@Controller
@RequestMapping("/act/pendTask")
public class JdoneActInstPendTaskController{

	protected Logger	logger				= LoggerFactory.getLogger(JdoneActInstPendTaskController.class);

    @Autowired
    private JdoneActInstPendTaskService jdonePendTaskService;
    
    /**
     * Second pending-task service, used only by findProHisListNew to look up the current pending
     * task of an instance by its instance id.
     */
    @Autowired
    private JdoneAct2InstPendTaskService jdone2PendTaskService;

    @Autowired
    private JdoneActInstNodeProService jdoneActInstNodeProService;

    @Autowired
    private JdoneActNodeService jdoneActNodeService;
    
    @Autowired
    private JdoneActInstanceService jdoneActInstanceService;

    @Autowired
    private JdoneSysUserService jdoneSysUserService;

    @Autowired
    private JdoneRmdMsgService jdoneRmdMsgService;

    /**
     * 待办
	 * @return
	 */
    @RequestMapping(value = "/pendTaskList")
    public String sourceList() {
        return "jdone/act/jdoneMyToDoList";
    }
 
	/**
	 * 根据对象信息查询唯一对象数据
	 * @param pendTask
	 * @param model
	 * @return
	 */
    @RequestMapping("/findById")
    @ResponseBody
    public JdoneActInstPendTask get(JdoneActInstPendTask pendTask, Model model) {
        // Stays null when the request carries no id, so the lookup is skipped and the empty-task
        // branch below is taken.
        JdoneActInstPendTask entity = null;
        if (pendTask != null) {
            String id = pendTask.getId();
            if (StringUtils.isNotEmpty(id)) {
                entity = jdonePendTaskService.findById(id);
            }
        }
        /*以下是判断是否能打开该任务，如果该任务是自己审批则能正常打开，如果不是自己审批的则不能打开（用id号让它找不到该记录就行了），
        万一前台有漏洞能跳过上边传的id号，有了下边的判断就没有影响了
        */
        SessionUser sessionUser = WebContext.getSessionUser();
        String userId = sessionUser.getUserId();
        // contains is a substring test on the task's handler id string, so the caller's id must
        // appear somewhere in it. Otherwise an empty task is returned, the same answer as for a
        // missing record, so the response does not reveal that the task exists.
        if (entity != null && !entity.getNodeProUserId().contains(userId)) {
            return new JdoneActInstPendTask();
        }
        return entity == null ? new JdoneActInstPendTask() : entity;
    }

    /**
     * 审批表单
     * @param taskId
     * @param instId
     * @param model
     * @return
     */
    @RequestMapping("/pendTaskForm")
    public String pendTaskForm(String taskId,String instId, Model model) {
    	model.addAttribute("taskId", taskId);
    	model.addAttribute("instId", instId);
    	return "jdone/act/processCompleteForm";
    }

	
	/**
	 * 根据业务ID和业务类型查询待办
	 * @param pendTask
	 * @param model
	 * @return
	 */
    @RequestMapping("/getTaskByBizIdAndType")
    @ResponseBody
    public JdoneActInstPendTask getTaskByBizIdAndType(JdoneActInstPendTask pendTask, Model model) {
        JdoneActInstPendTask entity = null;
        if (pendTask != null) {
        	// Passes the bound entity straight through, so the lookup uses whatever business id
        	// and type the request bound. The result may be null, and the JSON body is then empty.
        	entity = jdonePendTaskService.findBizIdAndType(pendTask);
        }
    	return entity;
    }

    /**
     * 草稿校审表单
     * @param pendTask
     * @param model
     * @return
     */
    @RequestMapping("/processExamineForm")
    public String processExamineForm(JdoneActInstPendTask pendTask, Model model) {
        model.addAttribute("pendTask", pendTask);
        // The name is derived from the reminder message rather than from the task, and it is an
        // empty string when the request has no task id.
        String bizName = this.getBizNameByTask(pendTask);
        model.addAttribute("bizName", bizName);
        return "jdone/act/processExamineForm";
    }

    /**
     *
     *@Title: getBizNameByTask
     *@Description: 按待办查询提醒信息中的BIZ_NAME
     *@param pendTask
     *@return: String 返回类型
     */
    private String getBizNameByTask(JdoneActInstPendTask pendTask){
        // Without an id there is nothing to look up, so an empty name is returned and the model
        // still gets a value.
        if (StringUtils.isEmpty(pendTask.getId())) return "";
        // Reloads the task so the business id and type come from storage rather than from the
        // request.
        pendTask = jdonePendTaskService.findById(pendTask.getId());
        JdoneRmdMsg rmdMsg = new JdoneRmdMsg();
        rmdMsg.setBizId(pendTask.getBizId());
        rmdMsg.setBizType(pendTask.getBizType());
        // Requires at least one reminder message for that business id and type; only the first one
        // returned is used.
        rmdMsg = jdoneRmdMsgService.findByBizIdAndType(rmdMsg).get(0);
        String bizName = rmdMsg.getMsgTitle();
        // Drops everything up to and including the first "】". For example, "【Notice】Contract A"
        // becomes "Contract A", and a title without that bracket is kept whole.
        if (bizName.contains("】")){
            bizName = bizName.substring(bizName.indexOf("】") + 1);
        }
        return bizName;
    }

    /**
     * 草稿审批表单
     * @param pendTask
     * @param model
     * @return
     */
    @RequestMapping("/processApprovalForm")
    public String processApprovalForm(JdoneActInstPendTask pendTask, Model model) {
        model.addAttribute("pendTask", pendTask);
        String bizName = this.getBizNameByTask(pendTask);
        model.addAttribute("bizName", bizName);
        return "jdone/act/processApprovalForm";
    }
    


	/**
	 * 跳转到流程历史查询列表页面
	 * @return
	 */
    @RequestMapping(value = "/processHistory")
    public String findProHisList(JdoneActInstPendTask pendTask, Model model) {
    	// An instance id takes precedence: business id and type are then read from the stored
    	// instance, and the request's own values are ignored.
    	if(StringUtils.isNotEmpty(pendTask.getInstId())){
			JdoneActInstance inst = jdoneActInstanceService.findById(pendTask.getInstId());
			model.addAttribute("bizId", inst.getBizId());
			model.addAttribute("bizType", inst.getBizType());
		}else{
			model.addAttribute("bizId", pendTask.getBizId());
			model.addAttribute("bizType", pendTask.getBizType());
		}
    	
        return "jdone/act/jdoneActProHis";
    }


	/**
	 * 跳转到新版流程历史查询列表页面
	 * @return
	 */
    @RequestMapping(value = "/processHistoryNew")
    public String findProHisListNew(JdoneActInstPendTask pendTask, Model model) {
    	// Same precedence as processHistory. Only the template differs, and that template loads
    	// its rows from findProHisListNew.
    	if(StringUtils.isNotEmpty(pendTask.getInstId())){
    		JdoneActInstance inst = jdoneActInstanceService.findById(pendTask.getInstId());
    		model.addAttribute("bizId", inst.getBizId());
    		model.addAttribute("bizType", inst.getBizType());
    	}else{
    		model.addAttribute("bizId", pendTask.getBizId());
    		model.addAttribute("bizType", pendTask.getBizType());
    	}
    	
    	return "jdone/act/jdoneActProHisNew";
    }
	
    /**
     * 流程图
     * @param nodeId
     * @param modelId
     * @param model
     * @return
     */
    @RequestMapping(value = "/processPic")
    public String processPic(String nodeId, String modelId, Model model) {
    	model.addAttribute("nodeId", nodeId);
    	model.addAttribute("modelId", modelId);
        return "jdone/act/jdoneProcessPic";
    }
 
	/**
	 * 加载数据列表
	 * @return 
	 */
	@RequestMapping("/findPageList")
    @ResponseBody
	public Map<String, Object> findPageList(JdoneActInstPendTask pendTask, Model model,
			int page, int rows) {
		logger.info("JdoneActInstPendTaskController.findPageList.start!");
		Map<String, Object> result = new HashMap<>(0);
		SessionUser user = WebContext.getSessionUser();
		// Resolves the session login to its system user record, so the filter uses that record's
		// id rather than anything the client sent.
		JdoneSysUser nextProUser = jdoneSysUserService.findByLoginId(user.getLoginId());
		// Overwrites any handler id bound from the request, so the list only ever holds tasks for
		// the current user.
		pendTask.setNodeProUserId(nextProUser.getId());
		// An empty order string is passed, so row order is left to the service.
		PageDataResultSet<JdoneActInstPendTask>  list = jdonePendTaskService.getEntityPageData(page, rows, pendTask, "");
		result.put("rows", list.getData());
		result.put("total", list.getTotal());
		return result;
	}

	/**
	 * 加载数据列表
	 * @return 
	 */
	@RequestMapping("/findProHisList")
    @ResponseBody
	public Map<String, Object> findProHisList(JdoneActInstPendTask pendTask, Model model,
			int page, int rows) {
		logger.info("JdoneActInstPendTaskController.findProHisList.start!");
		Map<String, Object> result = new HashMap<>(0);
		PageDataResultSet<JdoneActInstNodePro>  list = jdoneActInstNodeProService.findProHisList(page,rows,pendTask,"PRO_TIME DESC");
		// The two arrays are parallel: the dictionary at each index translates the field at the
		// same index, e.g. proUserId through ZD_SYS_USER_ID.
		String[] translates = {"JDONE_SYS_ROLE_CODENAME","ZD_SYS_USER_ID","ZD_JDONE_ORG_SYS_CODE"};
		String[] fields = {"proRole","proUserId","proOrgSysCode"};
		result.put("rows", DicUtil.translate(list.getData(), translates, fields));
		result.put("total", list.getTotal());
		return result;
	}

	/**
	 * 加载数据列表 以当前审批人为第一步
	 * @return 
	 */
	@RequestMapping("/findProHisListNew")
    @ResponseBody
	public Map<String, Object> findProHisListNew(JdoneActInstPendTask pendTask, Model model,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "rows", required = false) Integer rows) throws Exception {
		logger.info("JdoneActInstPendTaskController.findProHisList.start!");
		SessionUser sessionUser = WebContext.getSessionUser();
		Map<String, Object> result = new HashMap<>(0);
		List<JdoneActInstNodePro> pros = new ArrayList<>();
		// Fetches page 1 with up to 9999 rows regardless of the page and rows parameters, which
		// this method never reads. The rows are sorted newest first, so index 0 is the most recent
		// handling record.
		PageDataResultSet<JdoneActInstNodePro>  list = jdoneActInstNodeProService.findProHisList(1, 9999, pendTask,"PRO_TIME DESC");
		if(list.getData().size() > 0){
			// Looks up the instance's still-open pending task, using the instance of the newest
			// history row.
			JdoneActInstPendTask instPendTask = jdone2PendTaskService.findByInstId(list.getData().get(0).getInstId());
			if(null != instPendTask){
				JdoneActInstNodePro nodePro = new JdoneActInstNodePro();
				// Copies matching properties from the task into a history row, so the open step
				// can be shown in the same table. Handler and org are then set by hand because
				// their property names differ.
				PropertyUtil.copyObjectKeyValue(instPendTask, nodePro);
				nodePro.setProUserId(instPendTask.getNodeProUserId());
				// Marks the synthetic row with "99" when the newest history record was handled by
				// the session user, and with "98" otherwise.
				if(list.getData().get(0).getProUserId().equals(sessionUser.getUserId())){
					nodePro.setProResultType("99");
				}else{
					nodePro.setProResultType("98");
				}
				// When the task carries no process key, the model mark of the first instance found
				// for the same business id and type is used; if there is none, it stays empty.
				if(StringUtils.isEmpty(nodePro.getActKey())){
					JdoneActInstance instance = new JdoneActInstance();
					instance.setBizId(nodePro.getBizId());
					instance.setBizType(nodePro.getBizType());
					List<JdoneActInstance> instances = jdoneActInstanceService.findByBizIdAndType(instance);
					if(instances.size() > 0){
						nodePro.setActKey(instances.get(0).getModelMark());
					}
				}
				nodePro.setProOrgSysCode(instPendTask.getNodeProOrgSysCode());
				pros.add(nodePro);
			}
		}
		// The synthetic row, if any, stays first and history follows. The total still comes from
		// the history query and does not count the extra row.
		pros.addAll(list.getData());
		String[] translates = {"JDONE_SYS_ROLE_CODENAME","ZD_SYS_USER_ID","ZD_JDONE_ORG_SYS_CODE"};
		String[] fields = {"proRole","proUserId","proOrgSysCode"};
		result.put("rows", DicUtil.translate(pros, translates, fields));
		result.put("total", list.getTotal());
		return result;
	}

	/**
	 * 加载数据列表
	 * @return 
	 */
	@RequestMapping("/getActHisListByBiz")
    @ResponseBody
	public Map<String, Object> getActHisListByBiz(JdoneActInstPendTask pendTask, Model model,
			int page, int rows) {
		logger.info("JdoneActInstPendTaskController.findProHisList.start!");
		Map<String, Object> result = new HashMap<>(0);
		PageDataResultSet<JdoneActInstNodePro>  list = jdoneActInstNodeProService.findProHisList(page,rows,pendTask,"PRO_TIME DESC");
		// Matches findProHisList except that org codes are translated through ZD_SYS_ORG_SYSCODE
		// instead of ZD_JDONE_ORG_SYS_CODE.
		String[] translates = {"JDONE_SYS_ROLE_CODENAME","ZD_SYS_USER_ID","ZD_SYS_ORG_SYSCODE"};
		String[] fields = {"proRole","proUserId","proOrgSysCode"};
		result.put("rows", DicUtil.translate(list.getData(), translates, fields));
		result.put("total", list.getTotal());
		return result;
	}

	@RequestMapping("/findAll")
    @ResponseBody
	public List<JdoneActInstPendTask> findAll(JdoneActInstPendTask pendTask,Model model) {
		// Passes null as the second argument and applies no paging, so every task matching the
		// bound fields is returned.
		return jdonePendTaskService.findList(pendTask, null);
	}


	@RequestMapping(value="/delete", produces="application/json")
    @ResponseBody
    public Map<String, Object> delete(JdoneActInstPendTask pendTask) {
    	Map<String, Object> result = new HashMap<>(0);
    	try{
    		// Accepts one id or a comma-separated list, e.g. "a,b" deletes a, then b. A missing id
    		// makes split throw, and the catch below reports failure.
    		String[] ids = pendTask.getId().split(",");
    		if(ids.length>0){
    			for(String id : ids){
    				// Ids are deleted one by one. If one fails, the later ones are skipped, and
    				// this method does not restore the ones already deleted.
    				jdonePendTaskService.deleteById(id);
    			}
    		}
			result.put("success", true);
    		result.put("msg", "删除成功");
    	}catch(Exception e){
			e.printStackTrace();
            result.put("success", false);
            result.put("msg", "删除失败");
		}
    	return result;
	}


	/**
	 *
	 *@Title: findNextProInfo
	 *@Description: 查询返回下一节点的办理人提示信息，以List<Map>的形式返回，
	 *              每项包含nextProRole、nextProLimit、nextProUsers
	 *@param pendTask
	 *@param model
	 *@return: List<Map<String,Object>> 返回类型
	 */
    @RequestMapping(value="/findNextProInfo", produces="application/json")
    @ResponseBody
    public List<Map<String, Object>> findNextProInfo(JdoneActInstPendTask pendTask,Model model){
        return jdoneActInstanceService.findNextProInfo(pendTask);
    }

    /**
     * 跳转修改审批人信息的表单界面
     * @param pendTask
     * @param model
     * @return
     */
    @RequestMapping(value="/modifyApproverForm")
    public String modifyApproverForm(JdoneActInstPendTask pendTask,Model model){
    	model.addAttribute("bizId", pendTask.getBizId());
    	model.addAttribute("bizType", pendTask.getBizType());
        return "jdone/act/jdoneModifyApproverForm";
    }

    /**
     * 查询可以修改审批人的节点信息
     * @param pendTask
     * @param model
     * @return
     */
    @RequestMapping(value="/findModifyAppProInfo", produces="application/json")
    @ResponseBody
    public Map<String, Object> findModifyAppProInfo(JdoneActInstPendTask pendTask, Model model){
    	Map<String, Object> result = new HashMap<>(0);
    	// No pending task for the business id and type means no open process, so the request is
    	// refused.
    	JdoneActInstPendTask ta = jdonePendTaskService.findBizIdAndType(pendTask);
    	if(null == ta){
    		result.put("success", false);
    		result.put("msg", "流程不存在或已完结！");
    	}else{
    		JdoneActInstNodePro lastNodePro = jdoneActInstNodeProService.findLastNodePro(ta.getInstId(), ta.getTranNodeId());
    		// A last handling result of "03" is refused with the returned-state message, and no
    		// node data is loaded.
    		if("03".equals(lastNodePro.getProResultType())){
    			result.put("success", false);
    			result.put("msg", "流程处于退回状态，不能修改审批人！");
    		}else{
    			List<Map<String, Object>> data = jdoneActInstanceService.findModifyAppProInfo(lastNodePro);
    			result.put("success", true);
    			result.put("msg", "查询成功！");
    			result.put("data", data);
    			// The task id and node-processing id are returned with the data, for use in a
    			// later modifyApprover call.
    			result.put("taskId", ta.getId());
    			result.put("nodeProId", lastNodePro.getId());
    		}
    	}
    	return result;
    }

    @RequestMapping(value="/modifyApprover",produces="application/json")
    @ResponseBody
    public Map<String, Object> modifyApprover(String dataStr,Model model){
    	Map<String, Object> result = new HashMap<>(0);
    	try{
    		// dataStr must be a JSON object. A parse or update error is caught, and its message is
    		// appended to the failure text.
    		Map<String,Object> param = JsonUtil.jsonStringToMap(dataStr);
    		jdoneActInstanceService.updateApprover(param);
    		result.put("success", true);
    		// Echoes the parsed parameters back so the client can see what was applied.
    		result.put("data", param);
    		result.put("msg", "变更审批人成功！");
    	}catch(Exception e){
    		result.put("success", false);
    		result.put("msg", "变更审批人失败！" + e.getMessage());
    		System.out.println(e.getMessage());
    	}
    	return result;
    }

    @RequestMapping("/instPendTaskList")
    public ModelAndView instPendTaskList(){
    	ModelAndView mv = new ModelAndView("jdone/act/instPendTaskList");
    	return mv;
    }
    
    @RequestMapping("/getInstPendTaskData")
    @ResponseBody
	public Map<String, Object> getInstPendTaskData(HttpServletRequest request,JdoneActInstPendTask pendTask,int page,int rows,@RequestParam(required = false)String sendStartTime,@RequestParam(required = false)String sendEndTime) throws Exception {
		Map<String, Object> result = new HashMap<>(0);
		// Round-trips the bound task through JSON to get a map of its properties, and the extra
		// filters below are added to that map.
		Map<String,Object> param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(pendTask));
		
	       // Day-only values get a time part, start of day for the start and end of day for the
	       // end, so the end day is fully included. Empty values are passed to parseDateTime
	       // unchanged.
	       if(StringUtils.isNotEmpty(sendStartTime)){
			   sendStartTime += "  00:00:00";
		   }
		   if(StringUtils.isNotEmpty(sendEndTime)){
			   sendEndTime += "  23:59:59";
		   }
		param.put("sendStartTime", DateUtil.parseDateTime(sendStartTime));
		param.put("sendEndTime", DateUtil.parseDateTime(sendEndTime));
		// These two filters are read straight from the raw request because the task entity has no
		// matching properties.
		param.put("fqr", request.getParameter("fqr"));
		param.put("fqdw", request.getParameter("fqdw"));
		// Rows are maps rather than entities, so the translated fields below use lower-case column
		// names.
		PageDataResultSet<Map<String, Object>> list = jdonePendTaskService.selectByParamMap(page, rows, param, "b.START_TIME DESC");
		String[] translates = {"ZD_JDONE_ORG_SYS_CODE","ZD_JDONE_ORG_SYS_CODE","ZD_JDONE_ACT_YWLX","ZD_SYS_USER_ID","ZD_JDONE_ACT_NODE"};
		String[] fields = {"start_org_sys_code","node_pro_org_sys_code","biz_type","start_user_id","node_id"};
		result.put("rows", DicUtil.translate(list.getData(), translates, fields));
		result.put("total", list.getTotal());
		return result;
	}

    @RequestMapping("/instPendTaskForm")
    public String instPendTaskForm(JdoneActInstPendTask pendTask,Model model) {
    	// With an id, the form shows the stored task; without one, it shows the request-bound
    	// values.
    	if(StringUtils.isNotEmpty(pendTask.getId())){
    		pendTask = jdonePendTaskService.findById(pendTask.getId());
    	}
    	model.addAttribute("pendTask", pendTask);
    	// Each code is turned into display text before rendering: business type, sending and
    	// receiving org, sender and receiver.
    	model.addAttribute("biz_type", DicUtil.translate("ZD_JDONE_ACT_YWLX", pendTask.getBizType()));
    	model.addAttribute("fqdw", DicUtil.translate("ZD_JDONE_ORG_SYS_CODE", pendTask.getTranOrgSysCode()));
    	model.addAttribute("jsdw", DicUtil.translate("ZD_JDONE_ORG_SYS_CODE", pendTask.getNodeProOrgSysCode()));
        model.addAttribute("fqr", DicUtil.translate("ZD_SYS_USER_ID", pendTask.getTranUserId()));
    	model.addAttribute("jsr", DicUtil.translate("ZD_SYS_USER_ID", pendTask.getNodeProUserId()));
        return "jdone/act/pendTaskForm";
    }

    @RequestMapping("/rmdMsgList")
    public String rmdMsgList(JdoneActInstPendTask pendTask,Model model) {
    	
    	// Same business id and type resolution as processHistory: an instance id wins over the
    	// request's own values.
    	if(StringUtils.isNotEmpty(pendTask.getInstId())){
			JdoneActInstance inst = jdoneActInstanceService.findById(pendTask.getInstId());
			model.addAttribute("bizId", inst.getBizId());
			model.addAttribute("bizType", inst.getBizType());
		}else{
			model.addAttribute("bizId", pendTask.getBizId());
			model.addAttribute("bizType", pendTask.getBizType());
		}
        return "jdone/act/rmdMsgList";
    }
    
    @RequestMapping("/getrmdMsgData")
    @ResponseBody
	public Map<String, Object> getrmdMsgData(JdoneRmdMsg rmdMsg,Model model,int page, int rows) {
		Map<String, Object> result = new HashMap<>(0);
		Map<String,Object> param  = new HashMap<>(0);
		try { 
			// Filters are built by JSON round-trip of the bound message, then passed to the
			// service with newest-first ordering.
			param = JsonUtil.jsonStringToMap(JsonUtil.getJsonString(rmdMsg));
			PageDataResultSet<JdoneRmdMsg> list = jdoneRmdMsgService.getRmgDataByParamMap(page, rows, param, "CREATE_TIME DESC");
			result.put("rows", list.getData());
			result.put("total", list.getTotal());
		} catch (Exception e) {
			// On failure the trace is printed and an empty map without rows or total is returned.
			e.printStackTrace();
		}
		return result;
	}

    /**
     *
     *@Title: changeProUsersForm
     *@Description: 变更办理人表单
     *@param actKey
     *@param bizId
     *@param bizType
     *@param bizName
     *@return: ModelAndView 返回类型
     */
    @RequestMapping("/changeProUsersForm")
    public ModelAndView changeProUsersForm(String actKey, String bizId, String bizType, String bizName){
        // Only copies the four request values into the view; no lookup happens here.
        ModelAndView view = new ModelAndView("jdone/act/changeProUsersNewForm");
        view.addObject("actKey", actKey);
        view.addObject("bizId", bizId);
        view.addObject("bizType", bizType);
        view.addObject("bizName", bizName);
        return view;
    }

}
