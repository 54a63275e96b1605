/*
 * Runs the workflow operations that start a process instance, complete a pending task and delete
 * an instance, wrapping the instance service in a fixed sequence of hooks. Starting and completing
 * both fill in session context and build a copy of the command carrying the current user's id,
 * role and org code. They fire async and then sync "before" events keyed by business type, then
 * run an optional before-handler looked up by a handle mark. Next comes the instance service, an
 * optional after-handler and the reminder-message step, and finally sync and then async "after"
 * events. All of this runs inside one REQUIRED transaction, so a sync listener or handler that
 * throws undoes the whole call.
 */
package com.sydanex.jdone.modules.act.service.imp;

import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.framework.web.WebContext;
import com.sydanex.jdone.modules.act.core.NodeProHandleManager;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.core.handle.NodeProAfterHandle;
import com.sydanex.jdone.modules.act.core.handle.NodeProBeforeHandle;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.service.JdoneActInstPendTaskService;
import com.sydanex.jdone.modules.act.service.JdoneActInstanceService;
import com.sydanex.jdone.modules.act.service.JdoneActModelService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.act.service.ProcessEngineService;
import com.sydanex.jdone.modules.data.service.JdoneDataModifySpbService;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProcessEngineServiceImp implements ProcessEngineService {

	/**
	 * The start and complete steps delegate the instance and task persistence to this service and
	 * return its result map.
	 */
	@Autowired
	private JdoneActInstanceService jdoneActInstanceService;

	@Autowired
	private JdoneActInstPendTaskService jdoneActInstPendTaskService;
	
	
	@Autowired
	private JdoneActNodeService jdoneActNodeService;

	@Autowired
	private JdoneSysRoleService jdoneSysRoleService;

	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;

	@Autowired
	private JdoneActModelService jdoneActModelService;

	@Autowired
	private JdoneRmdMsgService jdoneRmdMsgService;
	
	
	@Autowired
	private JdoneDataModifySpbService jdoneDataModifySpbService;

	

	private static Logger logger = LoggerFactory.getLogger(ProcessEngineServiceImp.class);

	/**
	 * 启动流程实例
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<String, Object> startProcess(NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) throws Exception {

		// Replaced below by the map the instance service returns, which is passed back to the
		// caller unchanged.
		Map<String, Object> result = new HashMap<>(0);

		// 设置上下文参数
		if (WebContext.getSessionUser() != null) {
			cmdObj.setSessionUser(WebContext.getSessionUser());
		}

		// 1、构建当前流程传输对象
		NodeProcessCmdObj currentUserProCmdObj = new NodeProcessCmdObj();
		try {
			// The event listeners receive this copy rather than cmdObj itself; if copying throws,
			// the error is printed and the events receive null.
			currentUserProCmdObj = PropertyUtil.copyObjectPropsValue(cmdObj, currentUserProCmdObj);
		} catch (Exception e) {
			currentUserProCmdObj = null;
			e.printStackTrace();
		}

		if (currentUserProCmdObj != null) {

			// A start has no current node yet, so the node fields stay empty, and the user fields
			// also stay empty strings when no session user exists.
			currentUserProCmdObj.setCurrentNodeId("");
			currentUserProCmdObj.setCurrentNodeMark("");
			currentUserProCmdObj.setCurrentProUserId("");
			currentUserProCmdObj.setCurrentProRole("");
			currentUserProCmdObj.setCurrentProOrgSysCode("");

			// 3、获取当前用户id
			if (WebContext.getSessionUser() != null) {
				currentUserProCmdObj.setCurrentProUserId(WebContext.getSessionUser().getUserId());// 用户id
				currentUserProCmdObj.setCurrentProRole(WebContext.getSessionUser().getRoleCode());// 角色
				currentUserProCmdObj.setCurrentProOrgSysCode(WebContext.getSessionUser().getCurrentOrgSysCode());// 组织机构
			}
		}

		// 异步开始前流程事件（要求：不影响后续数据库操作）
		EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(), new Object[] { currentUserProCmdObj });

		// 同步开始前流程事件（要求：可抛出异常，进行事务回退）
		EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(), new Object[] { currentUserProCmdObj });

		// 生成处理节点标识
		String handleMark = cmdObj.getBizType() + "-" + cmdObj.getActKey() + "-**-01";

		// 开始前处理
		NodeProBeforeHandle beforeHandle = NodeProHandleManager.getInstance().getBeforeHandle(handleMark);

		// Handlers are optional: when none is registered for the mark, that step is skipped.
		if (beforeHandle != null) {
			beforeHandle.preHandle(cmdObj);
		}

		// 3、启动流程
		result = jdoneActInstanceService.startProcess(cmdObj, rmdMsg);

		// 流程完成后处理
		NodeProAfterHandle afterHandle = NodeProHandleManager.getInstance().getAfterHandle(handleMark);
		if (afterHandle != null) {
			afterHandle.afterCompletion(cmdObj);
		}

		// 4、待办提醒通知
		jdoneRmdMsgService.createActRmdMsg(rmdMsg, cmdObj, cmdObj.getSessionUser());

		// 同步完成流程事件（要求：可抛出异常，进行事务回退）
		EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(), new Object[] { currentUserProCmdObj });

		// 异步完成流程事件（要求：不影响后续数据库操作）
		EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(), new Object[] { currentUserProCmdObj });


		return result;
	}



	/**
	 * 完成流程任务
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<String, Object> completeTask(NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) throws Exception {
		Map<String, Object> result = new HashMap<>(0);

		// 设置上下文参数
		if (WebContext.getSessionUser() != null) {
			cmdObj.setSessionUser(WebContext.getSessionUser());
		}
		// 1、查询流程相关信息
		JdoneActInstance inst = jdoneActInstanceService.findById(cmdObj.getActInstId());

		// 2、获取任务数据，为流程传输对象赋值
		JdoneActInstPendTask task = jdoneActInstPendTaskService.findById(cmdObj.getTaskId());
		JdoneActNode node = jdoneActNodeService.findById(task.getNodeId());
		cmdObj.setBizType(inst.getBizType());
		rmdMsg.setBizType(inst.getBizType());
		cmdObj.setActKey(inst.getModelMark());
		cmdObj.setNodeBackType(node.getNodeBackType());

		// Set when the operation ends the process, so reminder messages are moved to history at
		// the end.
		boolean isCompleteProcess = false;

		// 3、构建当前流程传输对象
		NodeProcessCmdObj currentUserProCmdObj = new NodeProcessCmdObj();
		try {
			currentUserProCmdObj = PropertyUtil.copyObjectPropsValue(cmdObj, currentUserProCmdObj);
		} catch (Exception e) {
			currentUserProCmdObj = null;
			e.printStackTrace();
		}

		if (currentUserProCmdObj != null) {

			// 2、获取当前用户id
			currentUserProCmdObj.setCurrentNodeId(task.getNodeId());
			currentUserProCmdObj.setCurrentNodeMark(task.getNodeMark());
			currentUserProCmdObj.setCurrentProUserId("");
			currentUserProCmdObj.setCurrentProRole("");
			currentUserProCmdObj.setCurrentProOrgSysCode("");
			if (WebContext.getSessionUser() != null) {
				currentUserProCmdObj.setCurrentProUserId(WebContext.getSessionUser().getUserId());// 办理用户id
				currentUserProCmdObj.setCurrentProRole(WebContext.getSessionUser().getRoleCode());// 办理角色id
				currentUserProCmdObj.setCurrentProOrgSysCode(WebContext.getSessionUser().getCurrentOrgSysCode());// 办理组织机构

			}
		}

		// 异步开始前流程事件（要求：不影响后续数据库操作）
		EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(), new Object[] { currentUserProCmdObj });

		// 同步开始前流程事件（要求：可抛出异常，进行事务回退）
		EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(), new Object[] { currentUserProCmdObj });

		// 开始前处理
		// 1、获取当前操作对应的唯一标识
		String handleMark = cmdObj.getBizType() + "-" + cmdObj.getActKey() + "-" + (node == null ? "**" : node.getNodeMark());

		// 根据处理类型确定节点类型
		String nodeType = "";
		// Only "sh" and "sp" set a node type, and "sp" also marks the process as finished; any
		// other type leaves nodeType empty. A "disagree" result marks it finished regardless of
		// type.
		if ("sh".equals(cmdObj.getProType())) {
			nodeType = "02";
		} else if ("sp".equals(cmdObj.getProType())) {
			nodeType = "03";
			isCompleteProcess = true;
		}
		if ("disagree".equals(cmdObj.getProResultType()))
			isCompleteProcess = true;
		// 3、处理
		NodeProBeforeHandle beforeHandle = NodeProHandleManager.getInstance().getBeforeHandle(handleMark);

		// A handler registered for the exact node mark wins. Otherwise the type-suffixed mark is
		// tried, e.g. "leave-m1-n2-03" for "sp", or "leave-m1-n2-" when nodeType is empty.
		if (beforeHandle == null) {
			String handleNext = handleMark + "-" + nodeType;
			beforeHandle = NodeProHandleManager.getInstance().getBeforeHandle(handleNext);
		}
		if (beforeHandle != null) {
			beforeHandle.preHandle(cmdObj);
		}

		// 2、完成流程任务
		result = jdoneActInstanceService.completeProcess(cmdObj, rmdMsg);

		// 3、完成后处理
		NodeProAfterHandle afterHandle = NodeProHandleManager.getInstance().getAfterHandle(handleMark);
		if (afterHandle == null) {
			String handleAfter = handleMark + "-" + nodeType;
			afterHandle = NodeProHandleManager.getInstance().getAfterHandle(handleAfter);
		}
		if (afterHandle != null) {
			// bizData must parse to a map. Entries from the completion result overwrite same-named
			// keys, and the merged JSON is written back so the after-handler sees the results.
			Map<String, Object> bizData = JsonUtil.jsonStringToMap(cmdObj.getBizData());
			bizData.putAll(result);
			cmdObj.setBizData(JsonUtil.getJsonString(bizData));
			afterHandle.afterCompletion(cmdObj);
		}

		// 4、修改处理
		try {
			// If completing the reminder throws, the first message found by business id and type
			// supplies the nodeProId. rmdMsg is then reset to status "00" with the Clr fields and
			// Clsj cleared, and saved. The error is logged, not rethrown, so the transaction and
			// the events below still go ahead.
			JdoneActInstNodePro comNodePro = (JdoneActInstNodePro) result.get("comNodePro");
			jdoneRmdMsgService.completeActRmdMsg(rmdMsg, comNodePro, cmdObj.getSessionUser());
		} catch (Exception e) {
			JdoneRmdMsg newRmdMsg = jdoneRmdMsgService.findByBizIdAndType(rmdMsg).get(0);
			rmdMsg.setMsgStatus("00");
			rmdMsg.setClrXm(null);
			rmdMsg.setClrSfzh(null);
			rmdMsg.setClrDwmc(null);
			rmdMsg.setClrDwbh(null);
			rmdMsg.setClrDwxtbh(null);
			rmdMsg.setClsj(null);
			rmdMsg.setNodeProId(newRmdMsg.getNodeProId());
			jdoneRmdMsgService.updateMsgStatus(rmdMsg);
			logger.error("流程异常：", e);
		}
		// Returns the enriched command object alongside the completion result, so callers can read
		// the filled-in business type, actKey and merged bizData.
		result.put("cmdObj", cmdObj);

		// 同步完成流程事件（要求：可抛出异常，进行事务回退）
		EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(), new Object[] { currentUserProCmdObj });

		// 异步完成流程事件（要求：不影响后续数据库操作）
		EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(), new Object[] { currentUserProCmdObj });
		
		// Fired only after the regular after-events and only for "sp" tasks or "disagree" results;
		// it carries the business id and type rather than the command copy.
		if (isCompleteProcess) {
			EventTrigger.triggerEventAsync(this, "MOVE_ACT_RMD_MESSAGE_TO_HISTORY",
					new Object[] { cmdObj.getBizId(), cmdObj.getBizType() });
		}

		return result;
	}

	@Override
	public Map<String, Object> deleteProcessInst(String actKey, String proInstId) {
		// Failures are reported in the returned map instead of thrown, e.g. success false with the
		// exception message appended to the failure text.
		Map<String, Object> result = new HashMap<>(0);
		try {
			jdoneActInstanceService.deleteById(proInstId);
			result.put("success", true);
			result.put("msg", "流程实例删除成功!");
		} catch (Exception e) {
			logger.error("流程实例删除异常：", e);
			result.put("success", false);
			result.put("msg", "流程实例删除失败：" + e.getMessage());
		}
		return result;
	}

}
