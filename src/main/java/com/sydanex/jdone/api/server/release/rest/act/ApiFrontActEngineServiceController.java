/*
 * Exposes the workflow engine to front-end callers over REST. Each handler turns request data into
 * a command or query object and delegates to the injected ApiFrontActEngineService. The start,
 * complete, init and reassign handlers stamp the session user as the acting handler on the bound
 * command before delegating. The two lookup handlers build their query parameter objects by hand.
 * The org lookup turns free-text search into a where fragment. The user lookup expects an org code
 * chosen from an earlier org lookup.
 */
package com.sydanex.jdone.api.server.release.rest.act;

import com.sydanex.framework.api.ApiReturnResult;
import com.sydanex.framework.api.rest.RestApiBaseController;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.api.def.act.model.NextNodeProOrgQueryParameters;
import com.sydanex.jdone.api.def.act.model.NextNodeProUserQueryParameters;
import com.sydanex.jdone.api.def.act.service.ApiFrontActEngineService;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitCmdObj;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;

import io.swagger.annotations.Api;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 前端流程引擎接口
 */
@Api
@RestController
@RequestMapping("/api/rest/jdone/act/ApiFrontActEngineService")
public class ApiFrontActEngineServiceController extends
		RestApiBaseController<ApiFrontActEngineService> {

	/**
	 * 启动流程，当前登录用户作为办理人
	 */
	@RequestMapping(value = "/startProcess")
	public ApiReturnResult<Map<String, Object>> startProcess(
			NodeProcessCmdObj2 cmdObj) {
		// Request binding runs before this line, so this overwrites any handler value sent by the
		// client; the acting user always comes from the session.
		cmdObj.setCurrentProUser(WebContext.getSessionUser());
		return this.service.startProcess(cmdObj);
	}

	/**
	 * 执行流程（完成任务），当前登录用户作为办理人
	 */
	@RequestMapping(value = "/completeTask")
	public ApiReturnResult<Map<String, Object>> completeTask(
			NodeProcessCmdObj2 cmdObj) {
		cmdObj.setCurrentProUser(WebContext.getSessionUser());
		return this.service.completeTask(cmdObj);
	}

	/**
	 * 获取流程下一个节点可执行的机构--分页
	 * 
	 * 请求参数： 页码：page 每页条数：pagesize 下一个节点 ID：nextNodeId
	 * 查询字段（以逗号分隔）：queryFields 查询字段值：queryValue 是否任意机构：isAnyOrg
	 * */
	@RequestMapping(value = "/getNextNodeProOrgPageData")
	public ApiReturnResult<Map<String, Object>> getNextNodeProOrgPageData(
			HttpServletRequest request, @RequestParam("page") int pageNo,
			@RequestParam("pagesize") int pageSize) {
		NextNodeProOrgQueryParameters params = new NextNodeProOrgQueryParameters();
		params.setPageNo(pageNo);
		params.setPageSize(pageSize);
		SessionUser sessionUser = WebContext.getSessionUser();
		params.setSessionUser(sessionUser);
		String queryWhere = "";
		String queryFields = request.getParameter("queryFields");
		if (StringUtils.isNotEmpty(queryFields)) {
			// Maps the sysCode property name to the sys_code column before the list is split into
			// fields.
			queryFields = queryFields.replaceAll("sysCode", "sys_code");
		}
		String queryValue = request.getParameter("queryValue");
		// Without both a field list and a value, the where fragment stays empty.
		if (StringUtils.isNotEmpty(queryFields)
				&& StringUtils.isNotEmpty(queryValue)) {
			String fields[] = queryFields.split(",");
			// 转义单引号，防止查询值破坏拼接的条件
			String safeValue = queryValue.replace("'", "''");
			for (String field : fields) {
				// 只接受合法的字段名
				if (!field.trim().matches("\\w+"))
					continue;
				// Example: fields name,sysCode with value a'b give tt.name like '%a''b%' or
				// tt.sys_code like '%a''b%' once the trailing four-character " or " is cut.
				queryWhere = queryWhere + "tt." + field + " like '%"
						+ safeValue + "%' or ";
			}
			// 去掉末尾多余的 " or "
			if (StringUtils.isNotEmpty(queryWhere))
				queryWhere = queryWhere.substring(0, queryWhere.length() - 4);
		}
		params.setQueryWhere(queryWhere);
		String nextNodeId = request.getParameter("nextNodeId");
		params.setNextNodeId(nextNodeId);
		// Only the exact lowercase string true enables it; a missing or different value yields
		// false.
		Boolean isAnyOrg = "true".equals(request.getParameter("isAnyOrg")) ? true
				: false;
		params.setIsAnyOrg(isAnyOrg);

		return this.service.getNextNodeProOrgPageData(params);
	}

	/**
	 * 获取流程下一个节点可执行的人员（之前已获取了机构，并传入了机构的代码）--不分页
	 * 
	 * 请求参数： 下一个节点 ID：nextNodeId 流程定义角色（选传）：nextNodeProRole
	 * 机构的代码：nextNodeProOrgSysCode 是否包含子机构：isContainsChildOrg
	 * */
	@RequestMapping(value = "/getNextNodeProUserPageData")
	public ApiReturnResult<Map<String, Object>> getNextNodeProUserPageData(
			HttpServletRequest request) {
		NextNodeProUserQueryParameters params = new NextNodeProUserQueryParameters();
		// Both page values are fixed at -1 rather than read from the request, matching the unpaged
		// contract in the method description.
		params.setPageNo(-1);
		params.setPageSize(-1);
		SessionUser sessionUser = WebContext.getSessionUser();
		params.setSessionUser(sessionUser);
		String nextNodeId = request.getParameter("nextNodeId");
		params.setNextNodeId(nextNodeId);
		String nextNodeProRole = request.getParameter("nextNodeProRole");
		params.setNextNodeProRole(nextNodeProRole);

		String nextNodeProOrgSysCode = request
				.getParameter("nextNodeProOrgSysCode");
		// With no org code, the method returns an empty rows array and a zero total without
		// calling the service.
		if (StringUtils.isEmpty(nextNodeProOrgSysCode)) {
			Map<String, Object> resultData = new HashMap<String, Object>(0);
			resultData.put("rows", new String[] {});
			resultData.put("total", 0);
			return ApiReturnResult.newResultWithData(resultData);
		}
		Boolean isContainsChildOrg = "true".equals(request
				.getParameter("isContainsChildOrg")) ? true : false;
		if (isContainsChildOrg) {
			// 去掉末尾的0并补齐为偶数位，作为子机构代码的前缀
			nextNodeProOrgSysCode = nextNodeProOrgSysCode.replaceAll("(0+)$",
					"");
			if (nextNodeProOrgSysCode.length() % 2 == 1)
				nextNodeProOrgSysCode += "0";
		}
		params.setNextNodeProOrgSysCode(nextNodeProOrgSysCode);

		return this.service.getNextNodeProUserPageData(params);
	}

	/**
	 * 流程初始化，当前登录用户作为办理人
	 * */
	@RequestMapping(value = "/processInit")
	public ApiReturnResult<Map<String, Object>> processInit(
			EngineProcessInitCmdObj cmdObj) {
		cmdObj.setCurrentProUser(WebContext.getSessionUser());
		return this.service.processInit(cmdObj);
	}

	/**
	 * 更改任务的办理人或角色（组织）
	 * */
	@RequestMapping(value = "/changeProUsers")
	public ApiReturnResult<Map<String, Object>> changeProUsers(
			NodeProcessCmdObj2 cmdObj) {
		cmdObj.setCurrentProUser(WebContext.getSessionUser());
		return this.service.changeProUsers(cmdObj);
	}

}
