/*
 * Spring MVC controller under /act2/engine that turns HTTP requests into calls on
 * ProcessEngine2Service. It covers starting processes, completing tasks, changing next-node
 * handlers, deleting, retracting and initialising instances, plus grid lookups and one form view.
 * Each command endpoint copies the session user from WebContext onto its command object before the
 * service call. It then reports the outcome through "success" and "msg" keys, turning any service
 * exception into success=false instead of letting it propagate. The two lookup endpoints answer
 * with "rows" and "total" for a paged grid.
 */
package com.sydanex.jdone.modules.act2.web;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.service.JdoneActInstanceService;
import com.sydanex.jdone.modules.act2.core.EngineProcessBasicCmdObj;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitCmdObj;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitResult;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;
import com.sydanex.jdone.modules.act2.service.JdoneActInstNodeProRetratcService;
import com.sydanex.jdone.modules.act2.service.ProcessEngine2Service;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;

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

@Controller
@RequestMapping("/act2/engine")
public class ProcessEngine2Controller {
	protected Logger logger = LoggerFactory.getLogger(ProcessEngine2Controller.class);
	
	/**
	 * Does all engine work; the endpoints here only adapt request data and wrap the results into
	 * maps.
	 */
	@Autowired
	private ProcessEngine2Service processEngine2Service;
	@Autowired
	private JdoneActInstNodeProRetratcService proRetratcService;
	/**
	 * Used only by changeProUsersForm to find instances for a business id and type.
	 */
	@Autowired
	private JdoneActInstanceService actInstanceService;
	
	/**
	 * 启动流程
	 * @param cmdObj
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/startProcess",produces="application/json")
	@ResponseBody
	public Map<String, Object> startProcess(NodeProcessCmdObj2 cmdObj) throws Exception{
		// These defaults are only reported on failure. A normal return replaces the whole map with
		// the service's own map, so success and msg then come from the service. If the service
		// throws, the assignment never happens and the catch overwrites these keys with false.
		Map<String, Object> result = new HashMap<String,Object>(0);
		result.put("success", true);
		result.put("msg", "处理成功");
		try{
			// The command object carries the acting session user into the service, so it must be
			// set before the call.
			cmdObj.setCurrentProUser(WebContext.getSessionUser());
			result = processEngine2Service.startProcess(cmdObj);
		}catch(Exception e){
			result.put("success", false);
			result.put("msg", "处理异常："+e.getMessage());
			logger.error("处理异常：", e.getMessage());
		}
		return result;
	}

	/**
	 * 流程任务提交处理
	 * @param cmdObj
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/completeTask",produces="application/json")
	@ResponseBody
	public Map<String,Object> completeTask(NodeProcessCmdObj2 cmdObj) throws Exception{
		// Unlike startProcess, success and msg are added after the call onto the service's
		// returned map, overriding any same keys it set. If the service throws, this empty map
		// receives the failure keys instead.
		Map<String,Object> result = new HashMap<String,Object>(0);
		try{
			cmdObj.setCurrentProUser(WebContext.getSessionUser());
			result = processEngine2Service.completeTask(cmdObj);
			result.put("success", true);
			result.put("msg", "处理成功");
		}catch (Exception e) {
			result.put("success", false);
			result.put("msg", "处理异常："+e.getMessage());
			logger.error("处理异常：", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 获取下一个节点处理组织
	 * @return
	 */
	@RequestMapping(value="/getNextNodeProOrgPageData",produces="application/json")
	@ResponseBody
	public Map<String, Object> getNextNodeProOrgPageData(HttpServletRequest request,@RequestParam("page")int pageNo, @RequestParam("pagesize")int pageSize){
		SessionUser sessionUser = WebContext.getSessionUser();
		// Stays empty when either queryFields or queryValue is missing, so no filter condition is
		// sent.
		String queryWhere = "";
		String queryFields = request.getParameter("queryFields");
		if(StringUtils.isNotEmpty(queryFields)){
			// Renames the client-side property to its column form before splitting. The regex here
			// is plain text, so e.g. "name,sysCode" becomes "name,sys_code".
			queryFields = queryFields.replaceAll("sysCode", "sys_code");
		}
		String queryValue = request.getParameter("queryValue");
		if(StringUtils.isNotEmpty(queryFields)&&StringUtils.isNotEmpty(queryValue)){
			// escape quotes so the value stays inside the SQL literal
			String safeValue = queryValue.replace("'", "''");
			String[] fields = queryFields.split(",");
			for(String field : fields){
				// only plain column names are allowed into the clause
				if(!field.matches("\\w+")){
					// Skipped fields are dropped silently; if none pass, queryWhere stays empty
					// and the trim below is skipped.
					continue;
				}
				// Each field becomes an OR-ed LIKE on alias tt. For fields "name,sys_code" and
				// value "ab" this builds "tt.name like '%ab%' or tt.sys_code like '%ab%' or "
				// before the trim.
				queryWhere += "tt."+field+" like '%"+safeValue+"%' or ";
			}
			if(StringUtils.isNotEmpty(queryWhere)){
				// Removes the trailing " or " (4 characters) left by the last loop pass.
				queryWhere = queryWhere.substring(0, queryWhere.length()-4);
			}
		}
		String nextNodeId = request.getParameter("nextNodeId");
		// Only the exact lowercase string "true" sets the flag; a missing parameter or any other
		// value gives false.
		Boolean isAnyOrg = "true".equals(request.getParameter("isAnyOrg"))?true:false;
		PageDataResultSet<JdoneSysOrg> pageData = processEngine2Service.getNextNodeProOrgPageData(pageNo, pageSize, nextNodeId, sessionUser, queryWhere, isAnyOrg);
		Map<String, Object> result = new HashMap<String, Object>(0);
		result.put("rows", pageData.getData());
		result.put("total", pageData.getTotal());
		return result;
	}
	
	/**
	 * 获取下一个节点处理人
	 * @return
	 */
	@RequestMapping(value="/getNextNodeProUserPageData",produces="application/json")
	@ResponseBody
	public Map<String, Object> getNextNodeProUserPageData(HttpServletRequest request,@RequestParam("page")int pageNo,@RequestParam("pagesize")int pageSize){
		// Returned unchanged when no org code is given, so the grid shows an empty page without
		// querying.
		Map<String, Object> result = new HashMap<String, Object>(0);
		result.put("rows", new String[0]);
		result.put("total", 0);
		SessionUser sessionUser = WebContext.getSessionUser();
		String nextNodeId = request.getParameter("nextNodeId");
		String nextNodeProRole = request.getParameter("nextNodeProRole");
		String nextNodeProOrgSysCode = request.getParameter("nextNodeProOrgSysCode");
		if(StringUtils.isEmpty(nextNodeProOrgSysCode)){
			return result;
		}
		Boolean isContainsChildOrg = "true".equals(request.getParameter("isContainsChildOrg"))?true:false;
		if(isContainsChildOrg){
			// For the child-org case the org code is shortened: trailing zeros are stripped, then
			// one zero is put back if the length turns odd, keeping it on a two-character
			// boundary. E.g. "01020000" becomes "0102", and "10200" becomes "102" then "1020". An
			// all-zero code ends up as an empty string.
			nextNodeProOrgSysCode = nextNodeProOrgSysCode.replaceAll("(0+)$", "");
			if(nextNodeProOrgSysCode.length()%2==1){
				nextNodeProOrgSysCode = nextNodeProOrgSysCode + "0";
			}
		}
		PageDataResultSet<JdoneSysUser> pageData = processEngine2Service.getNextNodeProUserPageData(-1, -1,nextNodeId, sessionUser, nextNodeProOrgSysCode, nextNodeProRole, "");
		result.put("rows", pageData.getData());
		result.put("total", pageData.getTotal());
		return result;
	}
	
	/**
	 * 流程启动前初始化
	 * @param cmdObj
	 * @return
	 */
	@RequestMapping(value="/processInit",produces="application/json")
	@ResponseBody
	public Map<String, Object> processInit(HttpServletRequest request, EngineProcessInitCmdObj cmdObj) {
		Map<String, Object> result = new HashMap<String,Object>(0);
		result.put("success", true);
		result.put("msg", "初始化成功！");
		
		cmdObj.setCurrentProUser(WebContext.getSessionUser());
		// Only the first entry of a comma-separated bizId or bizType list reaches the service.
		// E.g. bizId "a1,a2" is initialised as "a1".
		String bizIds = cmdObj.getBizId();
		if(StringUtils.isNotEmpty(bizIds)){
			cmdObj.setBizId(bizIds.split(",")[0]);
		}
		String bizTypes = cmdObj.getBizType();
		if(StringUtils.isNotEmpty(bizTypes)){
			cmdObj.setBizType(bizTypes.split(",")[0]);
		}
		EngineProcessInitResult initResult = null;
		try {
			initResult = processEngine2Service.processInit(cmdObj);
			// The full original lists are put back on the returned command object, so the client
			// sees "a1,a2" again. When the service returns no command object, nothing is restored.
			if(initResult.getInitCmdObj()!=null){
				initResult.getInitCmdObj().setBizId(bizIds);
				initResult.getInitCmdObj().setBizType(bizTypes);
			}
			result.put("data",initResult);
		} catch (Exception e) {
			result.put("success", false);
			// Here msg is the bare exception message, without the prefix the other endpoints add.
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 提交处理保存下一节点人员方法
	 * @param cmdObj
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/changeProUsers",produces="application/json")
	@ResponseBody
	public Map<String,Object> changeProUsers(NodeProcessCmdObj2 cmdObj) throws Exception{
		Map<String,Object> result = new HashMap<String,Object>(0);
		try{
			cmdObj.setCurrentProUser(WebContext.getSessionUser());
			// The reply carries only success and msg; nothing from the service call is added to
			// it.
			processEngine2Service.changeProUsers(cmdObj);
			result.put("success", true);
			result.put("msg", "处理成功");
		}catch (Exception e) {
			result.put("success", false);
			result.put("msg", "处理异常："+e.getMessage());
			logger.error("处理异常：", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 删除流程实例
	 * @param cmdObj
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/deleteProcessInst",produces="application/json")
	@ResponseBody
	public Map<String, Object> deleteProcessInst(NodeProcessCmdObj2 cmdObj) throws Exception{
		Map<String, Object> result = new HashMap<String,Object>(0);
		result.put("success", true);
		result.put("msg", "处理成功");
		try{
			cmdObj.setCurrentProUser(WebContext.getSessionUser());
			// The instance to delete is identified by process key plus business id and type from
			// the command object.
			processEngine2Service.deleteProcessInst(cmdObj.getActKey(), cmdObj.getBizId(), cmdObj.getBizType());
		}catch(Exception e){
			result.put("success", false);
			result.put("msg", "处理异常："+e.getMessage());
			logger.error("处理异常：", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 流程实例撤回
	 * @param cmdObj
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/actRetract",produces="application/json")
	@ResponseBody
	public Map<String, Object> actRetract(EngineProcessBasicCmdObj cmdObj) throws Exception{
		Map<String, Object> result = new HashMap<String,Object>(0);
		try{
			cmdObj.setCurrentProUser(WebContext.getSessionUser());
			// Retraction takes EngineProcessBasicCmdObj rather than NodeProcessCmdObj2, but the
			// session user is set the same way.
			processEngine2Service.retract(cmdObj);
			result.put("success", true);
			result.put("msg", "处理成功");
		}catch(Exception e){
			result.put("success", false);
			result.put("msg", "处理异常："+e.getMessage());
			logger.error("处理异常：", e.getMessage());
		}
		return result;
	}
	
	
	
	/**
	 * 任务提交处理参数弹出框
	 * @param cmdObj
	 * @param model
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/changeProUsersForm")
	public String changeProUsersForm(NodeProcessCmdObj2 cmdObj, Model model) throws Exception{
		// A bare entity holding only bizId and bizType serves as the query criteria.
		JdoneActInstance inst = new JdoneActInstance();
		inst.setBizId(cmdObj.getBizId());
		inst.setBizType(cmdObj.getBizType());
		List<JdoneActInstance> instances = actInstanceService.findByBizIdAndType(inst);
		// If several instances match, only the first feeds the form. If none match, the view
		// renders without these attributes.
		if(instances.size()>0){
			// The instance's model mark is exposed to the view under the name actKey.
			model.addAttribute("actKey", instances.get(0).getModelMark());
			model.addAttribute("bizId", instances.get(0).getBizId());
			model.addAttribute("bizType", instances.get(0).getBizType());
			model.addAttribute("instId", instances.get(0).getId());
		}
		return "jdone/act/changeProUsersForm";
	}
}
