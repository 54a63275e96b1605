/*
 * Runs an approval workflow over stored process instances, processing records (one per action
 * taken) and one pending task per open instance. startProcess creates an instance, its first
 * record and the task. completeTask sends each bizId to a completion path that calls processInit
 * to load the model, instance, task, filtered next nodes and history, then saves a new record and
 * either moves, rewinds or deletes the task and may close the instance. changeProUsers re-targets
 * the latest record and the task, retract undoes the latest record, and deleteProcessInst removes
 * an instance's data. Before/after handles and bizType-keyed sync/async events wrap each
 * transition, and all of them read and change the same cmdObj.
 */
package com.sydanex.jdone.modules.act2.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.exception.ProgramException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.spring.ContextPropertyConfigurer;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.core.NodeProHandleManager;
import com.sydanex.jdone.modules.act.core.handle.NodeProAfterHandle;
import com.sydanex.jdone.modules.act.core.handle.NodeProBeforeHandle;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.entity.JdoneActNodeTranRule;
import com.sydanex.jdone.modules.act.service.JdoneActModelService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeTranRuleService;
import com.sydanex.jdone.modules.act2.core.EngineProcessBasicCmdObj;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitCmdObj;
import com.sydanex.jdone.modules.act2.core.EngineProcessInitResult;
import com.sydanex.jdone.modules.act2.core.NodeProcessCmdObj2;
import com.sydanex.jdone.modules.act2.core.node.ActNextNodeFilterManager;
import com.sydanex.jdone.modules.act2.core.node.ActNodeProRuleManager;
import com.sydanex.jdone.modules.act2.core.node.pro.ActNodeGetProOrg;
import com.sydanex.jdone.modules.act2.core.node.pro.ActNodeGetProUser;
import com.sydanex.jdone.modules.act2.core.node.tran.ActNextNodeFilter;
import com.sydanex.jdone.modules.act2.core.node.tran.ActNextNodeFilterVariables;
import com.sydanex.jdone.modules.act2.entity.JdoneActInstNodeProRetratc;
import com.sydanex.jdone.modules.act2.entity.JdoneActNodeProcessRule;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstNodeProService;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstPendTaskService;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstanceService;
import com.sydanex.jdone.modules.act2.service.JdoneActInstNodeProRetratcService;
import com.sydanex.jdone.modules.act2.service.JdoneActNodeProcessRuleService;
import com.sydanex.jdone.modules.act2.service.JdoneActRmdMsgService;
import com.sydanex.jdone.modules.act2.service.ProcessEngine2Service;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 
 * 描述：审批流程引擎服务2类实现
 * </pre>
 */
@Service
public class ProcessEngine2ServiceImp implements ProcessEngine2Service {
	/**
	 * Resolves process models by mark (actKey) in startProcess and processInit, or by the model id
	 * stored on an instance when only instId is known.
	 */
	@Autowired
	private JdoneActModelService jdoneActModelService;

	/**
	 * Node lookups: by id, start nodes of a model, next nodes of a node, and a batch by id list
	 * for building the list of nodes a step can be sent back to.
	 */
	@Autowired
	private JdoneActNodeService jdoneActNodeService;

	/**
	 * Transition rules for a model, loaded in nextNodeFilter to decide which candidate next nodes
	 * are offered.
	 */
	@Autowired
	private JdoneActNodeTranRuleService jdoneActNodeTranRuleService;

	/**
	 * Per-node processing rule, keyed by node id, that can name the bean used to list candidate
	 * orgs and users for that node.
	 */
	@Autowired
	private JdoneActNodeProcessRuleService jdoneActNodeProcessRuleService;

	/**
	 * Instance store; findLastestInstance is what startProcess, processInit and retract use to
	 * decide whether a business item already has a running process.
	 */
	@Autowired
	private JdoneAct2InstanceService jdoneAct2InstanceService;

	/**
	 * Pending task store; findByInstId is expected to return the single open task of an instance.
	 */
	@Autowired
	private JdoneAct2InstPendTaskService jdoneAct2InstPendTaskService;

	/**
	 * Processing record store; findProInfoByInstId supplies the history whose element 0 every
	 * method here treats as the latest record.
	 */
	@Autowired
	private JdoneAct2InstNodeProService jdoneAct2InstNodeProService;

	@Autowired
	private JdoneSysUserService jdoneSysUserService;

	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;

	@Autowired
	private JdoneRmdMsgService jdoneRmdMsgService;

	/**
	 * Saves, updates and deletes the reminder messages linked to processing records.
	 */
	@Autowired
	private JdoneActRmdMsgService jdoneActRmdMsgService;

	/**
	 * Holds the records removed by retract, together with who retracted them and when.
	 */
	@Autowired
	private JdoneActInstNodeProRetratcService jdoneActInstNodeProRetratcService;

	/**
	 * 启动一个流程实例
	 * 
	 * @param cmdObj
	 * @return Map<String,Object> <br>
	 *         success：true（启动成功）、false（启动失败） <br>
	 *         msg：提示信息
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<String, Object> startProcess(NodeProcessCmdObj2 cmdObj) {
		// All validation failures throw BizDataException or ProgramException instead of returning
		// success=false, so callers only ever receive a map with success true.
		Map<String, Object> result = new HashMap(0);

		// 检查当前处理用户信息
		SessionUser sessionUser = cmdObj.getCurrentProUser();
		// startProcess reads the user from getCurrentProUser, while the completion paths and
		// changeProUsers read getSessionUser.
		if (sessionUser == null) {
			throw new BizDataException("当前处理的用户信息不能为空");
		}

		// 将bizFormData中的数据复制到参数rmdMsg中，这里只处理与JdoneRmdMsg模型中存在相同字段的数据
		JdoneRmdMsg rmdMsg = cmdObj.getRmdMsg();
		try {
			// The object returned by the copy replaces rmdMsg and is stored back on cmdObj, so the
			// defaults below, the hooks and saveActRmdMsg all work on one message object.
			rmdMsg = (JdoneRmdMsg) PropertyUtil.copyObjectKeyValue(cmdObj.getBizFormData(), rmdMsg);
			cmdObj.setRmdMsg(rmdMsg);// 重新设置rmdMsg
		} catch (Exception e) {
			throw new ProgramException("复制bizFormData中的数据到rmdMsg中失败:" + e.getMessage());
		}

		// 检查是否还有正在进行的相关流程
		JdoneActInstance inst = jdoneAct2InstanceService.findLastestInstance(cmdObj.getActKey(), cmdObj.getBizId(),
				cmdObj.getBizType());
		// Only the latest instance for actKey, bizId and bizType is checked: no instance or one
		// with isComplete 1 allows a new start, any other value blocks it.
		if (inst != null && inst.getIsComplete().intValue() != 1) {
			throw new BizDataException("当前业务还有未完结的流程，请先完结该流程！");
		}

		// 获取流程对象
		JdoneActModel actModel = jdoneActModelService.findByMark(cmdObj.getActKey());
		if (actModel == null) {
			throw new BizDataException("未找到key为" + cmdObj.getActKey() + "的流程定义");
		}

		// 如果cmdObj没有设置处理URL，则使用流程设置的默认处理URL
		if (StringUtils.isEmpty(rmdMsg.getMsgDealUrl())) {
			rmdMsg.setMsgDealUrl(actModel.getDealUrl());
		}
		if (StringUtils.isEmpty(rmdMsg.getMsgTitle())) {
			if (StringUtils.isNotEmpty(cmdObj.getBizName())) {
				rmdMsg.setMsgTitle(cmdObj.getBizName());// 优先使用cmdObj设置的业务名称信息
			} else {
				if (StringUtils.isNotEmpty(rmdMsg.getMsgTypeName())) {
					rmdMsg.setMsgTitle(rmdMsg.getMsgTypeName());
				} else {
					rmdMsg.setMsgTitle(actModel.getModelName());
				}
			}

		}

		// 获取下一处理节点信息
		JdoneActNode nextNode = null;
		// The start target is loaded directly by id. A blank nextNodeId or an id with no matching
		// node both end in the "next node not found" exception.
		String nextNodeId = cmdObj.getNextNodeId();
		if (StringUtils.isNotEmpty(nextNodeId)) {
			nextNode = jdoneActNodeService.findById(nextNodeId);
		}
		if (nextNode == null) {
			throw new BizDataException("未找到下一节点信息");
		}
		// These values are written onto cmdObj before events and hooks fire, so listeners see the
		// next node's mark and, when the caller left it blank, the node's configured role.
		cmdObj.setNextNodeMark(nextNode.getNodeMark());// 设置下一节点的nodeMark标识值
		// 如果未指定下一处理人角色信息则使用节点属性设置的角色信息
		if (StringUtils.isEmpty(cmdObj.getNextNodeProRole())) {
			cmdObj.setNextNodeProRole(nextNode.getRoleCode());// 设置下一节点处理的角色信息
		}

		// 异步和同步触发“BEFORE_ACT_NODE_PROCESS”事件
		// 异步事件：由子类注册到”ASYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的异步业务处理，通常是数据处理过程
		// 同步事件：由子类注册到”SYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的同步业务处理，通常是参数校验
		EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(),
				new Object[] { cmdObj });
		// Both before-events receive the same cmdObj, and the synchronous one finishes before any
		// instance, record or task is written.
		EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(), new Object[] { cmdObj });

		// 获取流程切面类
		String handleMark = cmdObj.getBizType() + "-" + cmdObj.getActKey() + "-**-01";
		// The start handle key is fixed as bizType-actKey-**-01. For example, bizType "B" and
		// actKey "K" give "B-K-**-01". The after handle below is looked up with the same key.
		NodeProBeforeHandle beforeHandle = NodeProHandleManager.getInstance().getBeforeHandle(handleMark);
		if (beforeHandle != null) {
			beforeHandle.preHandle(cmdObj);
		}

		// 1、生成流程实例信息数据
		inst = new JdoneActInstance();

		// The instance takes its business identity from cmdObj and its starter from sessionUser.
		// isComplete 0 is what makes the next startProcess for the same item refuse.
		inst.setModelId(actModel.getId());
		inst.setModelMark(cmdObj.getActKey());
		inst.setBizId(cmdObj.getBizId());
		inst.setBizType(cmdObj.getBizType());
		inst.setBizName(cmdObj.getBizName());
		inst.setDxbh(cmdObj.getDxbh());
		inst.setDxmc(cmdObj.getDxmc());
		inst.setStartUserId(sessionUser.getUserId());
		inst.setStartOrgSysCode(sessionUser.getCurrentOrgSysCode());
		inst.setStartOrgType(sessionUser.getCurrentDwlx());
		inst.setStartTime(new Date());
		inst.setIsComplete(0);
		inst.setDataFlag("0");// 默认为当前数据
		// 手工控制ID值
		inst.setId(StringUtils.getGuid32());

		// The GUID is set before save so the id can go into cmdObj and the child rows without
		// reading it back from the store.
		jdoneAct2InstanceService.save(inst);

		// 设置cmdObj中的instId属性
		cmdObj.setInstId(inst.getId());

		// 2、保存第一条流程处理数据
		JdoneActInstNodePro nodePro = new JdoneActInstNodePro();
		// 手工控制ID值
		nodePro.setId(StringUtils.getGuid32());

		// The first record leaves nodeId and nodeMark unset because it stands for the start
		// action, not a node. Its tran and pro fields are both the starter at the start time.
		// retract relies on this: a lone proType "01" record with no nodeId means "undo the
		// start".
		nodePro.setInstId(inst.getId());
		nodePro.setBizId(inst.getBizId());
		nodePro.setBizType(inst.getBizType());
		nodePro.setBizCat(rmdMsg.getMsgType());
		nodePro.setDataFlag("0");// 默认为当前数据
		nodePro.setActKey(inst.getModelMark());
		nodePro.setTranUserId(inst.getStartUserId());
		nodePro.setTranOrgSysCode(inst.getStartOrgSysCode());
		nodePro.setTranTime(inst.getStartTime());
		nodePro.setProUserId(inst.getStartUserId());
		nodePro.setProOrgSysCode(inst.getStartOrgSysCode());
		nodePro.setProRole(sessionUser.getRoleCode());
		nodePro.setProType(cmdObj.getProType());// "01"：流程流转提交； "02"：提交审核； "03"：提交审批； "04"：提交沟通 ; "05"补正
		nodePro.setProResultType(cmdObj.getProResultType2());// "00"：审核通过； "01"：审批通过；
																// "02"：审批不通过； "03"：审核退回；
																// "04"：沟通返回原节点处理
		nodePro.setProOpinion(cmdObj.getProOpinion());
		nodePro.setProTime(inst.getStartTime());
		nodePro.setNextNodeId(cmdObj.getNextNodeId());
		nodePro.setNextNodeMark(cmdObj.getNextNodeMark());// 注：设置下一节点的nodeMark标识值
		nodePro.setNextProUserId(cmdObj.getNextNodeProUserId());
		nodePro.setNextProOrgSysCode(cmdObj.getNextNodeProOrgSysCode());
		nodePro.setNextProRole(cmdObj.getNextNodeProRole());
		jdoneAct2InstNodeProService.save(nodePro);

		// 更新rmdMsg中的nodeProId属性
		rmdMsg.setNodeProId(nodePro.getId());

		// 3、创建流程待办数据
		JdoneActInstPendTask pendTask = new JdoneActInstPendTask();
		// The task takes its tran side from the record's pro side and its node side from the
		// record's next side. So its nodeId is the chosen start target and tranNodeId stays empty.
		pendTask.setId(StringUtils.getGuid32());

		pendTask.setInstId(inst.getId());
		pendTask.setBizId(inst.getBizId());
		pendTask.setBizType(inst.getBizType());
		pendTask.setActKey(inst.getModelMark());
		pendTask.setTranUserId(nodePro.getProUserId());
		pendTask.setTranOrgSysCode(nodePro.getProOrgSysCode());
		pendTask.setTranNodeId(nodePro.getNodeId());
		pendTask.setTranNodeMark(nodePro.getNodeMark());
		pendTask.setTranTime(nodePro.getProTime());
		pendTask.setNodeId(nodePro.getNextNodeId());
		pendTask.setNodeMark(nodePro.getNextNodeMark());// 注：这里设置下一节点的nodeMark值
		pendTask.setNodeProUserId(nodePro.getNextProUserId());
		pendTask.setNodeProOrgSysCode(nodePro.getNextProOrgSysCode());
		pendTask.setNodeProRole(nodePro.getNextProRole());
		// Tasks carry the conf.appname property in dataFlag, whereas instances and records use
		// "0".
		String appname = ContextPropertyConfigurer.getPropertyValue("conf.appname");
		pendTask.setDataFlag(appname);// 待办事项的dataFlag记录创建该待办的应用的标识
		jdoneAct2InstPendTaskService.save(pendTask);

		// 更新cmdObj中的taskId属性
		cmdObj.setTaskId(pendTask.getId());

		// 获取流程扩展点类
		NodeProAfterHandle afterHandle = NodeProHandleManager.getInstance().getAfterHandle(handleMark);
		// The after handle runs once instance, record and task exist, so it can read instId and
		// taskId already set on cmdObj.
		if (afterHandle != null) {
			afterHandle.afterCompletion(cmdObj);
		}

		// 将rmdMsg保存到流程消息表中
		jdoneActRmdMsgService.saveActRmdMsg(rmdMsg, cmdObj, nextNode, nodePro,null);

		// isFinished and success describe this call only; the process itself stays open with a
		// pending task.
		result.put("isFinished", true);// 该流程是否进行完毕 true或false
		result.put("success", true);// 流程是否执行成功 true或false
		result.put("msg", "流程启动成功!");

		// 异步和同步触发“AFTER_ACT_NODE_PROCESS”事件
		// 异步事件：由子类注册到”ASYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的异步业务处理，通常是发送消息、集成业务处理等耗时过程
		// 同步事件：由子类注册到”SYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的同步业务处理，通常是业务数据处理
		EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(), new Object[] { cmdObj });
		// After-events fire sync first and then async, the reverse of the before order, and both
		// come after the message is saved.
		EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(), new Object[] { cmdObj });
		return result;
	}

	/**
	 * 完成任务<br>
	 * 兼容单业务、多业务方式，当前方法只做转发使用
	 * 
	 * @param cmdObj
	 * @return Map<String,Object> <br>
	 *         success：true（处理成功）、false（处理失败） <br>
	 *         msg：提示信息
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<String, Object> completeTask(NodeProcessCmdObj2 cmdObj) {
		// 获取业务标识信息
		String bizId = cmdObj.getBizId();
		// String.split drops trailing empty strings, so "a," counts as one value. For example,
		// "a,b" with "t1,t2" passes and goes to the batch path, while "a,b" with "t1" throws.
		String bizType = cmdObj.getBizType();

		if (StringUtils.isEmpty(bizId) || StringUtils.isEmpty(bizType)) {
			throw new BizDataException("bizId和bizType不能为空");
		}

		if (bizId.split(",").length != bizType.split(",").length) {
			throw new BizDataException("bizId和bizType无法正确匹配");
		}

		// 是否批量处理流程判断
		boolean isBatch = false;
		if (bizId.split(",").length > 1) {
			isBatch = true;
		}

		if (!isBatch) {
			// 单一业务流转
			return completeTaskSingle(cmdObj);
		} else {
			// 多业务流转
			return completeTaskBatch(cmdObj);
		}
	}

	/**
	 * 完成任务<br>
	 * 单一业务标识，即cmdObj中的bizId和bizType为单一业务值，而不是多个值.
	 * 
	 * @param cmdObj
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map<String, Object> completeTaskSingle(NodeProcessCmdObj2 cmdObj) {
		// Single completion runs: init via processInit, resolve the next node, before hooks, build
		// a record, apply one of three result branches, then after hooks, events and message save.
		// The result map carries comNodePro, currentProMark, proResultType and isFinished.
		Map<String, Object> result = new HashMap(0);

		// 检查当前处理用户信息
		SessionUser sessionUser = cmdObj.getSessionUser();
		// processInit reads getCurrentProUser from the same cmdObj and dereferences it when
		// checking the task's handler, so the caller needs to set both users.
		if (sessionUser == null) {
			throw new BizDataException("当前处理的用户信息不能为空");
		}

		// 将bizFormData中的数据复制到参数rmdMsg中，这里只处理与JdoneRmdMsg模型中存在相同字段的数据
		JdoneRmdMsg rmdMsg = cmdObj.getRmdMsg();
		try {
			// The copy result is not stored back on cmdObj here, so cmdObj.getRmdMsg() and rmdMsg
			// may be different objects. That is why the deal URL below is set on both.
			rmdMsg = (JdoneRmdMsg) PropertyUtil.copyObjectKeyValue(cmdObj.getBizFormData(), rmdMsg);
		} catch (Exception e) {
			throw new ProgramException("复制bizFormData中的数据到rmdMsg中失败:" + e.getMessage());
		}

		// Even with instId given, processInit first looks for the latest instance by actKey, bizId
		// and bizType, and uses instId only when that lookup finds nothing.
		if (StringUtils.isEmpty(cmdObj.getInstId())) {
			throw new BizDataException("流程实例ID不能为空");
		}

		// 流程引擎初始化处理
		EngineProcessInitResult processInitResult = processInit(cmdObj);

		// When forceUsePrevDealUrl is true, a blank deal URL is left blank instead of taking the
		// model's URL.
		if (StringUtils.isEmpty(rmdMsg.getMsgDealUrl()) && !cmdObj.getForceUsePrevDealUrl()) {
			rmdMsg.setMsgDealUrl(processInitResult.getModel().getDealUrl());
			cmdObj.getRmdMsg().setMsgDealUrl(processInitResult.getModel().getDealUrl());
		}

		JdoneActInstance inst = processInitResult.getInst();
		// processInit returns a result without a task for a completed instance, so this check
		// stops the method before it would use that missing task.
		if (inst.getIsComplete().intValue() == 1) {
			throw new BizDataException("当前流程已完结");
		}

		// currentNode is null when the pending task has no nodeId. The before-handle key then uses
		// "**" and a send-back ("03") is refused.
		JdoneActNode currentNode = processInitResult.getCurrentNode();
		if (currentNode != null) {
			cmdObj.setCurrentNodeId(currentNode.getId());
			cmdObj.setCurrentNodeMark(currentNode.getNodeMark());// 设置当前节点的nodeMark标识值
		}

		// 获取下一节点信息
		JdoneActNode nextNode = null;
		String nextNodeId = cmdObj.getNextNodeId();
		// A blank nextNodeId leaves nextNode null, for example for a final approval. Result type
		// "04" reuses the current node. Any other id must appear in processInit's filtered
		// next-node list, or a ProgramException is thrown.
		if (StringUtils.isNotEmpty(nextNodeId)) {
			// 沟通返回原处理人处理过程
			if ("04".equals(cmdObj.getProResultType2())) {
				nextNode = currentNode;// 当前的角色
			} else {
				// 判断获取下一处理节点信息
				List<JdoneActNode> nextNodeList = processInitResult.getNextNodeList();
				if (nextNodeList != null && nextNodeList.size() > 0) {
					for (JdoneActNode jdoneActNode : nextNodeList) {
						if (jdoneActNode.getId().equals(nextNodeId)) {
							nextNode = jdoneActNode;
							break;
						}
					}
				}
				if (nextNode == null) {
					throw new ProgramException("重复提交流程处理?");
				}
			}
		}
		if (nextNode != null) {
			cmdObj.setNextNodeMark(nextNode.getNodeMark());// 设置下一节点的nodeMark标识值
		}

		// 异步和同步触发“BEFORE_ACT_NODE_PROCESS”事件
		// 异步事件：由子类注册到”ASYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的异步业务处理，通常是数据处理过程
		// 同步事件：由子类注册到”SYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的同步业务处理，通常是参数校验
		EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(),
				new Object[] { cmdObj });
		EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(), new Object[] { cmdObj });

		// 获取流程切面类
		String handleMark = cmdObj.getBizType() + "-" + cmdObj.getActKey() + "-"
				+ (currentNode == null ? "**" : currentNode.getNodeMark());
		// The exact key bizType-actKey-currentNodeMark is tried first, then the same key with
		// "-**-" plus proType appended. For example, "B-K-N1" and then "B-K-N1-**-02". With no
		// current node and proType "01", the keys are "B-K-**" and then "B-K-**-**-01".
		NodeProBeforeHandle beforeHandle = NodeProHandleManager.getInstance().getBeforeHandle(handleMark);
		if (beforeHandle == null) {
			String handleNext = handleMark + "-**-" + cmdObj.getProType();
			beforeHandle = NodeProHandleManager.getInstance().getBeforeHandle(handleNext);
		}
		if (beforeHandle != null) {
			beforeHandle.preHandle(cmdObj);
		}

		// 1、获取流程待办对象
		JdoneActInstPendTask task = (JdoneActInstPendTask) processInitResult.getTask();
		// 2、生成待办处理实例
		JdoneActInstNodePro nodePro = new JdoneActInstNodePro();
		// The record copies the instance's identity. Its bizCat comes from the message type, with
		// the fallback below.
		nodePro.setId(StringUtils.getGuid32());// 手工控制ID值
		nodePro.setInstId(inst.getId());
		nodePro.setBizId(inst.getBizId());
		nodePro.setBizType(inst.getBizType());
		nodePro.setActKey(inst.getModelMark());
		nodePro.setBizCat(rmdMsg.getMsgType());
		// 在前台未传入提醒消息对象时，使用上次流程处理的的提醒消息类型 rmdMsg.getMsgType()
		if (StringUtils.isEmpty(nodePro.getBizCat())) {
			// getPrevNodePro is history element 0 and is set only when history is non-empty, which
			// startProcess ensures by writing the first record. The blank message type is filled
			// from it here too, unlike the batch path.
			nodePro.setBizCat(processInitResult.getPrevNodePro().getBizCat());// 上次流程处理的的提醒消息类型（注：默认流程中所有节点处理待办的业务消息分类一致）
			rmdMsg.setMsgType(processInitResult.getPrevNodePro().getBizCat());
		}
		// Tran user, org and time come from the task, but the tran node comes from the latest
		// record rather than from task.tranNodeId. After a send-back the two can differ.
		nodePro.setTranUserId(task.getTranUserId());
		nodePro.setTranOrgSysCode(task.getTranOrgSysCode());
		nodePro.setTranNodeId(processInitResult.getPrevNodePro().getNodeId());// 将上次流程处理的nodeId传入（解决如配置了回退，存在的多次自由发送数据情况）
		nodePro.setTranNodeMark(processInitResult.getPrevNodePro().getNodeMark());// 将上次流程处理的nodeMark传入（解决如配置了回退，存在的多次自由发送数据情况）
		nodePro.setTranTime(task.getTranTime());
		// nodeId and nodeMark come from the task, meaning the node this user is handling now.
		nodePro.setNodeId(task.getNodeId());
		nodePro.setNodeMark(task.getNodeMark());// 注：这里设置当前节点的nodeMark值
		nodePro.setProUserId(sessionUser.getUserId());
		nodePro.setProOrgSysCode(sessionUser.getCurrentOrgSysCode());
		nodePro.setProRole(sessionUser.getRoleCode());
		nodePro.setProType(cmdObj.getProType());// 01 流程流转提交； 02 提交审核； 03 提交审批； 04 提交沟通
		nodePro.setProResultType(cmdObj.getProResultType2());// 00 审核通过； 01 审批通过； 02 审批不通过；
																// 03 审核退回；
																// 04 沟通返回原节点处理
		nodePro.setProOpinion(cmdObj.getProOpinion());
		// This one timestamp also becomes the instance completion time and the task's tranTime in
		// the branches below.
		nodePro.setProTime(new Date());
		// The next fields come from cmdObj. In the "03" branch they are later overwritten with the
		// send-back target.
		nodePro.setNextNodeId(cmdObj.getNextNodeId());
		if (nextNode != null) {
			nodePro.setNextNodeMark(nextNode.getNodeMark());// 注：设置下一节点的nodeMark标识值
		}
		nodePro.setNextProUserId(cmdObj.getNextNodeProUserId());
		nodePro.setNextProOrgSysCode(cmdObj.getNextNodeProOrgSysCode());
		// 未传入nextNodeProRole时，使用下一节点的角色值
		nodePro.setNextProRole(cmdObj.getNextNodeProRole());
		// The role falls back to the next node's role only when the caller gave none and a next
		// node was resolved.
		if (StringUtils.isEmpty(cmdObj.getNextNodeProRole()) && nextNode != null) {
			nodePro.setNextProRole(nextNode.getRoleCode());
		}

		// 流程实例中是否已完结
		boolean isCompleteProcess = false;

		// Branch table. For result types 00/01/04, proType "03" closes the instance, proType 01/02
		// moves the task, and any other proType saves the record only. Result type 02 closes the
		// instance whatever the proType. Result type 03 sends back. Any other result type saves no
		// record and leaves the task unchanged.
		if ("00".equals(cmdObj.getProResultType2()) || "01".equals(cmdObj.getProResultType2())
				|| "04".equals(cmdObj.getProResultType2())) {
			// 00审核通过; 01 审批通过; 04 沟通返回原处理人处理，按正常通过流程处理（除去审批不通过01退回外的所有数据）
			if ("03".equals(cmdObj.getProType())) {
				// 03 提交审批，更新流程实例完结状态
				inst.setCompleteTime(nodePro.getProTime());
				inst.setCompleteUserId(sessionUser.getUserId());
				inst.setCompleteOrgSysCode(sessionUser.getCurrentOrgSysCode());
				inst.setCompleteOrgType(sessionUser.getCurrentDwlx());
				inst.setIsComplete(1);// 是
				inst.setCompleteType(cmdObj.getProResultType2());
				// Closing stores the result type as completeType and sets isComplete 1. The task
				// row is deleted, because processInit treats a completed instance that still has a
				// task as corrupt data.
				jdoneAct2InstanceService.update(inst);

				// 删除流程待办
				jdoneAct2InstPendTaskService.deleteById(task.getId());

				isCompleteProcess = true;
			} else if ("01".equals(cmdObj.getProType()) || "02".equals(cmdObj.getProType())) {
				// 01 流程流转提交； 02 提交审核 处理
				// 更新流程实例待办对象
				task.setTranUserId(nodePro.getProUserId());
				// Moving the task shifts its tran side to this record's handler and node and its
				// node side to the record's next values. instId and dataFlag are kept.
				task.setTranOrgSysCode(nodePro.getProOrgSysCode());
				task.setTranNodeId(nodePro.getNodeId());
				task.setTranNodeMark(nodePro.getNodeMark());// 注：这里设置本次处理节点的nodeMark值
				task.setTranTime(nodePro.getProTime());
				task.setNodeId(nodePro.getNextNodeId());
				task.setNodeMark(nodePro.getNextNodeMark());// 注：这里设置下一处理节点的nodeMark值
				task.setNodeProUserId(nodePro.getNextProUserId());
				task.setNodeProOrgSysCode(nodePro.getNextProOrgSysCode());
				task.setNodeProRole(nodePro.getNextProRole());
				jdoneAct2InstPendTaskService.update(task);
			}

			// 4、保存流程节点处理过程
			jdoneAct2InstNodeProService.save(nodePro);
			// 更新rmdMsg中的nodeProId属性
			rmdMsg.setNodeProId(nodePro.getId());
		} else if ("02".equals(cmdObj.getProResultType2())) {
			// 02 审批不通过处理
			// 更新流程实例完章
			inst.setCompleteTime(nodePro.getProTime());
			inst.setCompleteUserId(sessionUser.getUserId());
			inst.setCompleteOrgSysCode(sessionUser.getCurrentOrgSysCode());
			inst.setCompleteOrgType(sessionUser.getCurrentDwlx());
			inst.setIsComplete(1);// 是
			inst.setCompleteType(cmdObj.getProResultType2());
			// Same closing as the approval case, but reached for result type "02" with any
			// proType, leaving completeType "02".
			jdoneAct2InstanceService.update(inst);

			// 删除流程待办
			jdoneAct2InstPendTaskService.deleteById(task.getId());
			// 4、保存流程节点处理过程
			jdoneAct2InstNodeProService.save(nodePro);
			// 更新rmdMsg中的nodeProId属性
			rmdMsg.setNodeProId(nodePro.getId());

			isCompleteProcess = true;
		} else if ("03".equals(cmdObj.getProResultType2())) {
			// 03 审核退回处理
			JdoneActInstNodePro backNodePro = null;
			// The send-back target is a past record, not a node, so the task can be handed back to
			// the exact user, org and role that handled that node.
			List<JdoneActInstNodePro> prevNodeProList = processInitResult.getPrevNodeProList();

			if (processInitResult.getCurrentNode() == null) {
				throw new BizDataException("当前节点已是起始节点，无法再次进行回退");
			}
			// A blank nodeBackType on the node counts as "02". With "01" and no nodeBackId from
			// the caller, the first entry of processInit's back-node list is used.
			String nodeBackType = processInitResult.getCurrentNode().getNodeBackType();
			if (StringUtils.isEmpty(nodeBackType)) {
				// 以上一处理节点为回退处理节点
				nodeBackType = "02";
			}
			// 如果cmdObj中传入了nodeBackId（即：回退的节点Id），则计算出该nodeId对应的nodePro对象
			String backNodeId = cmdObj.getNodeBackId();
			// Target choice: an explicit nodeBackId is matched against history, then type "01"
			// takes backNodeList[0]. Otherwise the last history element is used, which is the
			// earliest record when element 0 is the latest, as used throughout.
			if (StringUtils.isEmpty(backNodeId)) {
				if ("01".equals(nodeBackType)) {// 01 指定之前的一个处理节点
					// 获取退回节点列表
					List<JdoneActNode> backNodeList = processInitResult.getBackNodeList();
					if (backNodeList != null && backNodeList.size() > 0) {
						backNodeId = backNodeList.get(0).getId();
					}
				}
			}
			cmdObj.setNodeBackType(nodeBackType);

			if (StringUtils.isNotEmpty(backNodeId)) {
				// 设置回退处理节点的NodeId以及退回处理用户
				for (int i = 0; i < prevNodeProList.size(); i++) {
					// The loop stops at the first history record for that node, i.e. the most
					// recent handling of it. If no record matches, the "cannot send back"
					// exception follows.
					if (prevNodeProList.get(i).getNodeId().equals(backNodeId)) {
						backNodePro = prevNodeProList.get(i);
						break;
					}
				}
			} else {
				if (prevNodeProList != null && prevNodeProList.size() > 0) {
					// 退回到最后一个处理节点
					backNodePro = prevNodeProList.get(prevNodeProList.size() - 1);
				}
			}
			if (backNodePro == null) {
				throw new BizDataException("当前流程无法进行回退");
			}

			// 更新流程实例待办对象

			task.setTranUserId(nodePro.getProUserId());
			// The task goes back to the target record's node and handler, while its tran side
			// records who sent it back.
			task.setTranOrgSysCode(nodePro.getProOrgSysCode());
			task.setTranNodeId(nodePro.getNodeId());
			task.setTranNodeMark(nodePro.getNodeMark());
			task.setTranTime(nodePro.getProTime());
			task.setNodeId(backNodePro.getNodeId());
			task.setNodeMark(backNodePro.getNodeMark());
			task.setNodeProUserId(backNodePro.getProUserId());
			task.setNodeProOrgSysCode(backNodePro.getProOrgSysCode());
			task.setNodeProRole(backNodePro.getProRole());
			jdoneAct2InstPendTaskService.update(task);
			// 设置nodePro的相关属性信息
			nodePro.setNextNodeId(backNodePro.getNodeId());
			// The record's next fields are overwritten so history shows where the step was sent
			// back to, not the caller's original next node.
			nodePro.setNextNodeMark(backNodePro.getNodeMark());
			nodePro.setNextProUserId(backNodePro.getProUserId());
			nodePro.setNextProOrgSysCode(backNodePro.getProOrgSysCode());
			nodePro.setNextProRole(backNodePro.getProRole());
			// --关键，需再次处理一下cmdObj的相关数据
			cmdObj.setNextNodeId(backNodePro.getNodeId());
			// cmdObj is updated too because the after handle, events and saveActRmdMsg read next
			// values from cmdObj. The nextNode argument passed to saveActRmdMsg keeps the value
			// resolved earlier.
			cmdObj.setNextNodeMark(backNodePro.getNodeMark());
			cmdObj.setNextNodeProUserId(backNodePro.getProUserId());
			cmdObj.setNextNodeProOrgSysCode(backNodePro.getProOrgSysCode());
			cmdObj.setNextNodeProRole(backNodePro.getProRole());

			// 4、保存流程节点处理过程
			jdoneAct2InstNodeProService.save(nodePro);
			// 更新rmdMsg中的nodeProId属性
			rmdMsg.setNodeProId(nodePro.getId());
		}

		// comNodePro is the saved record object itself. proResultType is null-safe only as far as
		// the record field is set.
		result.put("comNodePro", nodePro);
		result.put("currentProMark", nodePro.getNodeMark());
		result.put("proResultType", nodePro.getProResultType());

		// isFinished refers to this call; closure of the process is tracked separately in
		// isCompleteProcess.
		result.put("isFinished", true);// 该流程是否进行完毕 true或false

		// 获取流程切面类
		NodeProAfterHandle afterHandle = NodeProHandleManager.getInstance().getAfterHandle(handleMark);
		// The after handle uses the same two-key fallback as the before handle.
		if (afterHandle == null) {
			String handleAfter = handleMark + "-**-" + cmdObj.getProType();
			afterHandle = NodeProHandleManager.getInstance().getAfterHandle(handleAfter);
		}
		if (afterHandle != null) {
			// Existing bizData JSON is parsed into a map, then the result entries overwrite equal
			// keys and the map is serialised back. For example, {"a":1,"proResultType":"x"} keeps
			// "a" and gets the record's proResultType. This merge happens only when an after
			// handle exists.
			try {// 将数据进行拓展缓存
				Map<String, Object> bizData = new HashMap<String, Object>(0);
				if (StringUtils.isNotEmpty(cmdObj.getBizData())) {
					bizData.putAll(JsonUtil.jsonStringToMap(cmdObj.getBizData()));
				}
				bizData.putAll(result);
				cmdObj.setBizData(JsonUtil.getJsonString(bizData));
			} catch (Exception e) {
				throw new ProgramException("转换bizData数据失败:" + e.getMessage());
			}
			afterHandle.afterCompletion(cmdObj);
		}

		// 异步和同步触发“AFTER_ACT_NODE_PROCESS”事件
		// 异步事件：由子类注册到”ASYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的异步业务处理，通常是发送消息、集成业务处理等耗时过程
		// 同步事件：由子类注册到”SYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的同步业务处理，通常是业务数据处理
		EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(), new Object[] { cmdObj });
		// Here the events fire before saveActRmdMsg, the opposite of startProcess, so listeners
		// run before the message row for this step exists.
		EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(), new Object[] { cmdObj });

		// 将rmdMsg保存到流程消息表中
		jdoneActRmdMsgService.saveActRmdMsg(rmdMsg, cmdObj, nextNode, nodePro,processInitResult.getPrevNodePro());
		// The move-to-history event fires only when this call closed the instance, and after the
		// message was saved.
		if(isCompleteProcess){
			//流程完结，移动消息
			EventTrigger.triggerEventAsync(this, "MOVE_ACT_RMD_MESSAGE_TO_HISTORY",
					new Object[]{inst.getBizId(), inst.getBizType()});
		}
		
		return result;
	}

	/**
	 * 完成任务<br>
	 * 传入的是多个bizId和bizType（用逗号分隔多个值）业务值的处理过程
	 *
	 * @param cmdObj
	 * @return Map<String,Object> <br>
	 *         success：true（处理成功）、false（处理失败） <br>
	 *         msg：提示信息
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map<String, Object> completeTaskBatch(NodeProcessCmdObj2 cmdObj) {
		// One cmdObj is reused for every item. Per item, bizId and bizType are swapped in and the
		// next fields are reset from the values captured before the loop, so a send-back on one
		// item does not redirect the next. The returned map holds the last item's entries.
		Map<String, Object> result = new HashMap(0);

		// 检查当前处理用户信息
		SessionUser sessionUser = cmdObj.getSessionUser();
		if (sessionUser == null) {
			throw new BizDataException("当前处理的用户信息不能为空");
		}

		// 将bizFormData中的数据复制到参数rmdMsg中，这里只处理与JdoneRmdMsg模型中存在相同字段的数据
		JdoneRmdMsg rmdMsg = cmdObj.getRmdMsg();
		try {
			rmdMsg = (JdoneRmdMsg) PropertyUtil.copyObjectKeyValue(cmdObj.getBizFormData(), rmdMsg);
		} catch (Exception e) {
			throw new ProgramException("复制bizFormData中的数据到rmdMsg中失败:" + e.getMessage());
		}

		// 部分业务在前台中可能预先处理了该并设置在mgs中，重新处理
		rmdMsg.setNodeProId("");
		// nodeProId is cleared so it can collect record ids across items, and actInstId is cleared
		// because the message may arrive prefilled.
		cmdObj.setActInstId("");

		// 流程实例中是否已完结
		boolean isCompleteProcess = false;

		String bizId = cmdObj.getBizId();
		String bizType = cmdObj.getBizType();
		String[] bizIdArr = bizId.split(",");
		String[] bizTypeArr = bizType.split(",");
		// These copies are the caller's original next-target values, restored at the top of every
		// iteration.
		String initNextNodeId = cmdObj.getNextNodeId();
		String initNextNodeMark = cmdObj.getNextNodeMark();
		String initNextNodeProUserId = cmdObj.getNextNodeProUserId();
		String initNextNodeProOrgSysCode = cmdObj.getNextNodeProOrgSysCode();
		String initNextNodeProRole = cmdObj.getNextNodeProRole();
		// Each pair runs the full single flow: init, hooks, record, branch, events and message. An
		// exception on a later pair stops the loop after earlier pairs have already been written
		// in the same call.
		for (int j = 0; j < bizIdArr.length; j++) {
			cmdObj.setBizId(bizIdArr[j]);
			cmdObj.setBizType(bizTypeArr[j]);
			cmdObj.setNextNodeId(initNextNodeId);
			cmdObj.setNextNodeMark(initNextNodeMark);
			cmdObj.setNextNodeProUserId(initNextNodeProUserId);
			cmdObj.setNextNodeProOrgSysCode(initNextNodeProOrgSysCode);
			cmdObj.setNextNodeProRole(initNextNodeProRole);

			// 流程引擎初始化处理
			EngineProcessInitResult processInitResult = processInit(cmdObj);

			// A closed instance on any pair aborts the batch at that point.
			JdoneActInstance inst = processInitResult.getInst();
			if (inst.getIsComplete().intValue() == 1) {
				throw new BizDataException("当前流程已完结");
			}

			JdoneActNode currentNode = processInitResult.getCurrentNode();
			if (currentNode != null) {
				cmdObj.setCurrentNodeId(currentNode.getId());
				cmdObj.setCurrentNodeMark(currentNode.getNodeMark());// 设置当前节点的nodeMark标识值
			}

			// 获取下一节点信息
			JdoneActNode nextNode = null;
			// Next-node resolution is the same as in the single path, using this pair's own
			// filtered list.
			String nextNodeId = cmdObj.getNextNodeId();
			if (StringUtils.isNotEmpty(nextNodeId)) {
				if ("04".equals(cmdObj.getProResultType2())) {
					// 沟通返回原处理人处理过程
					nextNode = currentNode;// 当前的角色
				} else {
					// 判断获取下一处理节点信息
					List<JdoneActNode> nextNodeList = processInitResult.getNextNodeList();
					if (nextNodeList != null && nextNodeList.size() > 0) {
						for (JdoneActNode jdoneActNode : nextNodeList) {
							if (jdoneActNode.getId().equals(nextNodeId)) {
								nextNode = jdoneActNode;
								break;
							}
						}
					}
					if (nextNode == null) {
						throw new ProgramException("重复提交流程处理?");
					}
				}
			}
			if (nextNode != null) {
				cmdObj.setNextNodeMark(nextNode.getNodeMark());// 设置下一节点的nodeMark标识值
			}

			// 异步和同步触发“BEFORE_ACT_NODE_PROCESS”事件
			// 异步事件：由子类注册到”ASYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的异步业务处理，通常是数据处理过程
			// 同步事件：由子类注册到”SYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的同步业务处理，通常是参数校验
			EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(),
					new Object[] { cmdObj });
			EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_BEFORE_" + cmdObj.getBizType(),
					new Object[] { cmdObj });

			// 获取流程切面类
			String handleMark = cmdObj.getBizType() + "-" + cmdObj.getActKey() + "-"
					+ (currentNode == null ? "**" : currentNode.getNodeMark());
			// The handle key is rebuilt per pair because bizType and the current node can differ
			// between pairs.
			NodeProBeforeHandle beforeHandle = NodeProHandleManager.getInstance().getBeforeHandle(handleMark);
			if (beforeHandle == null) {
				String handleNext = handleMark + "-**-" + cmdObj.getProType();
				beforeHandle = NodeProHandleManager.getInstance().getBeforeHandle(handleNext);
			}
			if (beforeHandle != null) {
				beforeHandle.preHandle(cmdObj);
			}

			// 1、获取流程待办对象
			JdoneActInstPendTask task = (JdoneActInstPendTask) processInitResult.getTask();
			// 2、生成待办处理实例
			JdoneActInstNodePro nodePro = new JdoneActInstNodePro();
			// Records are built as in the single path, but on the shared cmdObj and rmdMsg.
			nodePro.setId(StringUtils.getGuid32());// 手工控制ID值
			nodePro.setInstId(inst.getId());
			nodePro.setBizId(inst.getBizId());
			nodePro.setBizType(inst.getBizType());
			nodePro.setActKey(inst.getModelMark());
			nodePro.setBizCat(rmdMsg.getMsgType());
			// 在前台未传入提醒消息对象时，使用上次流程处理的的提醒消息类型 rmdMsg.getMsgType()
			if (StringUtils.isEmpty(nodePro.getBizCat())) {
				// Unlike the single path, a blank message type is not written back to rmdMsg, so
				// it stays blank on the shared message for every pair.
				nodePro.setBizCat(processInitResult.getPrevNodePro().getBizCat());// 上次流程处理的的提醒消息类型（注：默认流程中所有节点处理待办的业务消息分类一致）
			}
			nodePro.setTranUserId(task.getTranUserId());
			nodePro.setTranOrgSysCode(task.getTranOrgSysCode());
			nodePro.setTranNodeId(processInitResult.getPrevNodePro().getNodeId());// 将上次流程处理的nodeId传入（解决如配置了回退，存在的多次自由发送数据情况）
			nodePro.setTranNodeMark(processInitResult.getPrevNodePro().getNodeMark());// 将上次流程处理的nodeMark传入（解决如配置了回退，存在的多次自由发送数据情况）
			nodePro.setTranTime(task.getTranTime());
			nodePro.setNodeId(task.getNodeId());
			nodePro.setNodeMark(task.getNodeMark());// 注：这里设置当前节点的nodeMark值
			nodePro.setProUserId(sessionUser.getUserId());
			nodePro.setProOrgSysCode(sessionUser.getCurrentOrgSysCode());
			nodePro.setProRole(sessionUser.getRoleCode());
			nodePro.setProType(cmdObj.getProType());// 01 流程流转提交； 02 提交审核； 03 提交审批 ；
													// 04 提交沟通
			nodePro.setProResultType(cmdObj.getProResultType2());// 00 审核通过； 01
																	// 审批通过；
																	// 02 审批不通过；
																	// 03 审核退回；
																	// 04
																	// 沟通返回原节点处理
			nodePro.setProOpinion(cmdObj.getProOpinion());
			nodePro.setProTime(new Date());
			nodePro.setNextNodeId(cmdObj.getNextNodeId());
			if (nextNode != null) {
				nodePro.setNextNodeMark(nextNode.getNodeMark());// 注：设置下一节点的nodeMark标识值
			}
			nodePro.setNextProUserId(cmdObj.getNextNodeProUserId());
			nodePro.setNextProOrgSysCode(cmdObj.getNextNodeProOrgSysCode());
			// 未传入nextNodeProRole时，使用下一节点的角色值
			nodePro.setNextProRole(cmdObj.getNextNodeProRole());
			if (StringUtils.isEmpty(cmdObj.getNextNodeProRole()) && nextNode != null) {
				nodePro.setNextProRole(nextNode.getRoleCode());
			}

			// Same branch table as the single path; each pair applies it to its own instance and
			// task.
			if ("00".equals(cmdObj.getProResultType2()) || "01".equals(cmdObj.getProResultType2())
					|| "04".equals(cmdObj.getProResultType2())) {
				// 00审核通过; 01 审批通过; 04 沟通返回原处理人处理，按正常通过流程处理（除去审批不通过01退回外的所有数据）
				if ("03".equals(cmdObj.getProType())) {
					// 03 提交审批，更新流程实例完结状态
					inst.setCompleteTime(nodePro.getProTime());
					inst.setCompleteUserId(sessionUser.getUserId());
					inst.setCompleteOrgSysCode(sessionUser.getCurrentOrgSysCode());
					inst.setCompleteOrgType(sessionUser.getCurrentDwlx());
					inst.setIsComplete(1);// 是
					inst.setCompleteType(cmdObj.getProResultType2());
					jdoneAct2InstanceService.update(inst);

					// 删除流程待办
					jdoneAct2InstPendTaskService.deleteById(task.getId());

					isCompleteProcess = true;
				} else if ("01".equals(cmdObj.getProType()) || "02".equals(cmdObj.getProType())) {
					// 01 流程流转提交； 02 提交审核 处理
					// 更新流程实例待办对象
					task.setTranUserId(nodePro.getProUserId());
					task.setTranOrgSysCode(nodePro.getProOrgSysCode());
					task.setTranNodeId(nodePro.getNodeId());
					task.setTranNodeMark(nodePro.getNodeMark());// 注：这里设置本次处理节点的nodeMark值
					task.setTranTime(nodePro.getProTime());
					task.setNodeId(nodePro.getNextNodeId());
					task.setNodeMark(nodePro.getNextNodeMark());// 注：这里设置下一处理节点的nodeMark值
					task.setNodeProUserId(nodePro.getNextProUserId());
					task.setNodeProOrgSysCode(nodePro.getNextProOrgSysCode());
					task.setNodeProRole(nodePro.getNextProRole());
					jdoneAct2InstPendTaskService.update(task);
				}

				// 4、保存流程节点处理过程
				jdoneAct2InstNodeProService.save(nodePro);
				// Ids build up with commas. For example, the first pair gives "id1", and the
				// second gives "id1,id2".
				String oldMsgNodeProId = StringUtils.isEmpty(rmdMsg.getNodeProId()) ? ""
						: rmdMsg.getNodeProId() + ",";
				rmdMsg.setNodeProId(oldMsgNodeProId + nodePro.getId());
			} else if ("02".equals(cmdObj.getProResultType2())) {
				// 02 审批不通过处理
				// 更新流程实例完结
				inst.setCompleteTime(nodePro.getProTime());
				inst.setCompleteUserId(sessionUser.getUserId());
				inst.setCompleteOrgSysCode(sessionUser.getCurrentOrgSysCode());
				inst.setCompleteOrgType(sessionUser.getCurrentDwlx());
				inst.setIsComplete(1);// 是
				inst.setCompleteType(cmdObj.getProResultType2());
				jdoneAct2InstanceService.update(inst);

				// 删除流程待办
				jdoneAct2InstPendTaskService.deleteById(task.getId());
				// 4、保存流程节点处理过程
				jdoneAct2InstNodeProService.save(nodePro);
				// Same accumulation for the reject branch.
				String oldMsgNodeProId = StringUtils.isEmpty(rmdMsg.getNodeProId()) ? ""
						: rmdMsg.getNodeProId() + ",";
				rmdMsg.setNodeProId(oldMsgNodeProId + nodePro.getId());

				isCompleteProcess = true;
			} else if ("03".equals(cmdObj.getProResultType2())) {
				// 03 审核退回处理
				JdoneActInstNodePro backNodePro = null;
				// Send-back selection uses this pair's own history and back-node list.
				List<JdoneActInstNodePro> prevNodeProList = processInitResult.getPrevNodeProList();

				if (processInitResult.getCurrentNode() == null) {
					throw new BizDataException("当前节点已是起始节点，无法再次进行回退");
				}
				String nodeBackType = processInitResult.getCurrentNode().getNodeBackType();
				if (StringUtils.isEmpty(nodeBackType)) {
					// 以上一处理节点为回退处理节点
					nodeBackType = "02";
				}
				// 如果cmdObj中传入了nodeBackId（即：回退的节点Id），则计算出该nodeId对应的nodePro对象
				String backNodeId = cmdObj.getNodeBackId();
				if (StringUtils.isEmpty(backNodeId)) {
					if ("01".equals(nodeBackType)) {// 01 指定之前的一个处理节点
						// 获取退回节点列表
						List<JdoneActNode> backNodeList = processInitResult.getBackNodeList();
						if (backNodeList != null && backNodeList.size() > 0) {
							backNodeId = backNodeList.get(0).getId();
						}
					}
				}
				cmdObj.setNodeBackType(nodeBackType);

				// Same matching as the single path: the first history record for the chosen node
				// wins.
				if (StringUtils.isNotEmpty(backNodeId)) {
					// 设置回退处理节点的NodeId以及退回处理用户
					for (int i = 0; i < prevNodeProList.size(); i++) {
						if (prevNodeProList.get(i).getNodeId().equals(backNodeId)) {
							backNodePro = prevNodeProList.get(i);
							break;
						}
					}
				} else {
					if (prevNodeProList != null && prevNodeProList.size() > 0) {
						// 退回到最后一个处理节点
						backNodePro = prevNodeProList.get(prevNodeProList.size() - 1);
					}
				}
				if (backNodePro == null) {
					throw new BizDataException("当前流程无法进行回退");
				}

				// 更新流程实例待办对象

				task.setTranUserId(nodePro.getProUserId());
				// The task goes back to the target record's handler, as in the single path.
				task.setTranOrgSysCode(nodePro.getProOrgSysCode());
				task.setTranNodeId(nodePro.getNodeId());
				task.setTranNodeMark(nodePro.getNodeMark());
				task.setTranTime(nodePro.getProTime());
				task.setNodeId(backNodePro.getNodeId());
				task.setNodeMark(backNodePro.getNodeMark());
				task.setNodeProUserId(backNodePro.getProUserId());
				task.setNodeProOrgSysCode(backNodePro.getProOrgSysCode());
				task.setNodeProRole(backNodePro.getProRole());
				jdoneAct2InstPendTaskService.update(task);
				// 设置nodePro的相关属性信息
				nodePro.setNextNodeId(backNodePro.getNodeId());
				nodePro.setNextNodeMark(backNodePro.getNodeMark());
				nodePro.setNextProUserId(backNodePro.getProUserId());
				nodePro.setNextProOrgSysCode(backNodePro.getProOrgSysCode());
				nodePro.setNextProRole(backNodePro.getProRole());
				// --关键，需再次处理一下cmdObj的相关数据
				cmdObj.setNextNodeId(backNodePro.getNodeId());
				// Restored next values are overwritten here for this pair only, and reset again at
				// the next iteration.
				cmdObj.setNextNodeMark(backNodePro.getNodeMark());
				cmdObj.setNextNodeProUserId(backNodePro.getProUserId());
				cmdObj.setNextNodeProOrgSysCode(backNodePro.getProOrgSysCode());
				cmdObj.setNextNodeProRole(backNodePro.getProRole());

				// 4、保存流程节点处理过程
				jdoneAct2InstNodeProService.save(nodePro);
				String oldMsgNodeProId = StringUtils.isEmpty(rmdMsg.getNodeProId()) ? ""
						: rmdMsg.getNodeProId() + ",";
				rmdMsg.setNodeProId(oldMsgNodeProId + nodePro.getId());
			}

			// The result keys are overwritten on each pass, so the caller sees the last pair's
			// record and type.
			result.put("comNodePro", nodePro);
			result.put("currentProMark", nodePro.getNodeMark());
			result.put("proResultType", nodePro.getProResultType());

			result.put("isFinished", true);// 该流程是否进行完毕 true或false

			// 获取流程切面类
			NodeProAfterHandle afterHandle = NodeProHandleManager.getInstance().getAfterHandle(handleMark);
			// Same two-key after-handle lookup, keyed by this pair's bizType and current node.
			if (afterHandle == null) {
				String handleAfter = handleMark + "-**-" + cmdObj.getProType();
				afterHandle = NodeProHandleManager.getInstance().getAfterHandle(handleAfter);
			}
			if (afterHandle != null) {
				try {// 将数据进行拓展缓存
					Map<String, Object> bizData = new HashMap<String, Object>(0);
					if (StringUtils.isNotEmpty(cmdObj.getBizData())) {
						// bizData is merged cumulatively: earlier pairs' result entries stay in
						// the JSON unless this pair overwrites the same keys.
						bizData.putAll(JsonUtil.jsonStringToMap(cmdObj.getBizData()));
					}
					bizData.putAll(result);
					cmdObj.setBizData(JsonUtil.getJsonString(bizData));
				} catch (Exception e) {
					throw new ProgramException("转换bizData数据失败:" + e.getMessage());
				}
				afterHandle.afterCompletion(cmdObj);
			}

			// 异步和同步触发“AFTER_ACT_NODE_PROCESS”事件
			// 异步事件：由子类注册到”ASYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的异步业务处理，通常是发送消息、集成业务处理等耗时过程
			// 同步事件：由子类注册到”SYNC_ACT_NODE_PROCESS_“+bizType事件中以执行相应的同步业务处理，通常是业务数据处理
			EventTrigger.triggerEventSync(this, "SYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(),
					new Object[] { cmdObj });
			// The message for each pair is saved with the ids gathered so far. For example, the
			// second call carries "id1,id2".
			EventTrigger.triggerEventAsync(this, "ASYNC_ACT_NODE_PROCESS_AFTER_" + cmdObj.getBizType(),
					new Object[] { cmdObj });

			// 将rmdMsg保存到流程消息表中
			jdoneActRmdMsgService.saveActRmdMsg(rmdMsg, cmdObj, nextNode, nodePro,processInitResult.getPrevNodePro());
			
		}
		// isCompleteProcess is one flag for the whole batch. Once any pair closes its instance,
		// the move event fires for every bizId/bizType pair in the input.
		if(isCompleteProcess){
			for (int j = 0; j < bizIdArr.length; j++) {
				EventTrigger.triggerEventAsync(this, "MOVE_ACT_RMD_MESSAGE_TO_HISTORY",
						new Object[]{bizIdArr[j], bizTypeArr[j]});
			}
		}
		return result;
	}

	/**
	 * 删除流程实例<br>
	 * 将相关的流程实例、流程处理记录、流程待办记录以及对应的提醒消息都进行删除
	 * 
	 * @param actKey
	 *            流程模型key<br>
	 *            可选,与bizType、bizId同时使用
	 * @param bizId
	 *            业务标识<br>
	 *            可选,与bizType、actKey同时使用<br>
	 *            使用逗号分隔存在多个值
	 * @param bizType
	 *            业务类型<br>
	 *            可选,与bizId、actKey同时使用<br>
	 *            使用逗号分隔存在多个值<br>
	 *            1）若使用逗号分隔,则bizType与bizId的数量必须一致并一一对应
	 */
	@Override
	public void deleteProcessInst(String actKey, String bizId, String bizType) {
		// 需要删除提醒消息的流程处理数据ID
		List<String> nodeProIdList = new ArrayList<String>(0);
		// The lookup runs first with actKey. If that finds no records, it runs again with actKey
		// "" and then uses "" for all three deletes as well.
		String tranActKey = actKey;
		List<JdoneActInstNodePro> nodeProList = jdoneAct2InstNodeProService.findProInfoByInst(tranActKey, bizId, bizType);
		if (nodeProList == null || nodeProList.size() == 0) {
			tranActKey = "";// 为空
			nodeProList = jdoneAct2InstNodeProService.findProInfoByInst(tranActKey, bizId, bizType);
		}
		// Record ids are collected before deletion because they are needed afterwards to find the
		// linked messages.
		if (nodeProList != null) {
			for (JdoneActInstNodePro nodePro : nodeProList) {
				nodeProIdList.add(nodePro.getId());
			}
		}
		// 删除相关数据
		jdoneAct2InstNodeProService.deleteProInfoByInst(tranActKey, bizId, bizType);
		// Deletion order is records, then tasks, then instances, all with the same key triple.
		jdoneAct2InstPendTaskService.deletePendTaskByInst(tranActKey, bizId, bizType);
		jdoneAct2InstanceService.deleteInstance(tranActKey, bizId, bizType);

		// 删除提醒消息数据
		JdoneRmdMsg rmdMsgParam = new JdoneRmdMsg();
		rmdMsgParam.setBizId(bizId);
		rmdMsgParam.setBizType(bizType);
		// buildSqlInString quotes and joins the ids. For example, [a, b] gives "'a','b'".
		if (nodeProIdList.size() > 0) {
			rmdMsgParam.setNodeProId(buildSqlInString(nodeProIdList.toArray(new String[0])));
		}
		// 删除提醒消息表（物理删除）
		if (nodeProIdList.size() > 0) {
			// Messages are deleted only when at least one record id was found, so an item without
			// records keeps its messages.
			jdoneActRmdMsgService.deleteActNodeProMsgPhysical(rmdMsgParam);
		}
	}

	/**
	 * 获取流程下一个处理结点的角色对应的处理机构信息集合<br>
	 * 说明：后续审核、审核过程中使用
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param nodeId
	 *            下一个处理结点的ID值
	 * @param sessionUser
	 *            当前处理人的用户信息
	 * @param queryWhere
	 *            可选，查询条件，具体格式与配置有关
	 * @param extParams
	 *            可选，扩展参数
	 * @return 返回下一个处理机构信息分页数据对象
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public PageDataResultSet<JdoneSysOrg> getNextNodeProOrgPageData(int pageNo, int pageSize, String nodeId,
			SessionUser sessionUser, String queryWhere, Object... extParams) {
		// 获取下一个处理结点信息
		JdoneActNode nextNode = jdoneActNodeService.findById(nodeId);
		// An unknown node id throws instead of returning an empty page.
		if (nextNode == null) {
			throw new BizDataException("节点配置数据异常：节点配置数据丢失！");
		}

		// 获取处理机构规则
		String beanName = "ACT_NODE_GET_PRO_ORG_DEDAULT_BEAN";// 默认方式
		// The default bean is used unless the node's rule has getProOrgWay "springbean" and a
		// non-blank mark, in which case the mark names the bean.
		JdoneActNodeProcessRule nodeProcessRule = jdoneActNodeProcessRuleService.findById(nodeId);
		if (nodeProcessRule != null) {
			if ("springbean".equals(nodeProcessRule.getGetProOrgWay())
					&& StringUtils.isNotEmpty(nodeProcessRule.getGetProOrgWayMark())) {
				beanName = nodeProcessRule.getGetProOrgWayMark();
			}
		}

		// An empty page with total 0 is returned when no bean is registered under that name or the
		// bean returns null.
		PageDataResultSet<JdoneSysOrg> result = new PageDataResultSet();
		result.setCurrentPage(pageNo);
		result.setPageSize(pageSize);
		result.setTotal(0L);
		result.setData(new ArrayList<JdoneSysOrg>(0));

		ActNodeGetProOrg springbean = ActNodeProRuleManager.getInstance().getActNodeGetProOrgSpringBean(beanName);
		if (springbean != null) {
			PageDataResultSet queryResult = springbean.getNextNodeProOrgPageData(pageNo, pageSize, nextNode,
					sessionUser, queryWhere, extParams);
			if (queryResult != null) {
				result = queryResult;
			}
		}
		return result;
	}

	/**
	 * 获取流程下一个处理结点的角色对应的处理用户信息集合<br>
	 * 说明：后续审核、审核过程中使用
	 * 
	 * @param pageNo
	 * @param pageSize
	 * @param nodeId
	 *            下一个处理结点的ID值
	 * @param sessionUser
	 *            当前处理人的用户信息
	 * @param nextNodeProUserOrgSysCode
	 *            可选，下一节点处理用户所属的机构ORG_SYS_CODE<br>
	 * @param nextNodeProRoles
	 *            节点处理人对应的角色集合<br>
	 *            格式为 角色CODE1,角色CODE2,....
	 * @param queryWhere
	 *            可选，查询条件，具体格式与配置有关
	 * @param extParams
	 *            可选，扩展参数
	 * @return 返回下一个处理用户信息分页数据对象
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public PageDataResultSet<JdoneSysUser> getNextNodeProUserPageData(int pageNo, int pageSize, String nodeId,
			SessionUser sessionUser, String nextNodeProUserOrgSysCode, String nextNodeProRoles, String queryWhere,
			Object... extParams) {
		// 获取下一个处理结点信息
		JdoneActNode nextNode = jdoneActNodeService.findById(nodeId);
		if (nextNode == null) {
			throw new BizDataException("节点配置数据异常：节点配置数据丢失！");
		}

		// 获取处理用户规则
		String beanName = "ACT_NODE_GET_PRO_USER_DEDAULT_BEAN";// 默认方式
		// Same selection as for orgs, using the getProUserWay and getProUserWayMark fields.
		JdoneActNodeProcessRule nodeProcessRule = jdoneActNodeProcessRuleService.findById(nodeId);
		if (nodeProcessRule != null) {
			if ("springbean".equals(nodeProcessRule.getGetProUserWay())
					&& StringUtils.isNotEmpty(nodeProcessRule.getGetProUserWayMark())) {
				beanName = nodeProcessRule.getGetProUserWayMark();
			}
		}

		// Empty-page default, as for orgs.
		PageDataResultSet<JdoneSysUser> result = new PageDataResultSet();
		result.setCurrentPage(pageNo);
		result.setPageSize(pageSize);
		result.setTotal(0L);
		result.setData(new ArrayList<JdoneSysUser>(0));

		ActNodeGetProUser springbean = ActNodeProRuleManager.getInstance().getActNodeGetProUserSpringBean(beanName);
		if (springbean != null) {
			PageDataResultSet queryResult = springbean.getNextNodeProUserPageData(pageNo, pageSize, nextNode,
					sessionUser, nextNodeProUserOrgSysCode, nextNodeProRoles, queryWhere, extParams);
			if (queryResult != null) {
				result = queryResult;
			}
		}
		return result;
	}

	/**
	 * 将id数组转为sql语句in条件所需的格式
	 * 
	 * @param strArr
	 * @return
	 */
	private String buildSqlInString(String[] strArr) {
		// Null or empty input gives "". Otherwise each id is quoted and followed by a comma. For
		// example, [x, y] builds "'x','y',".
		if (strArr == null || strArr.length == 0) {
			return "";
		}
		StringBuffer bf = new StringBuffer();
		for (String str : strArr) {
			bf.append("'" + str + "'").append(",");
		}
		// Removes the trailing comma; the loop has appended at least one entry by this point.
		bf.deleteCharAt(bf.length() - 1);
		return bf.toString();
	}

	/**
	 * 流程处理初始化<br>
	 * 获取流程信息/流程实例信息、待办对象、上一节点处理结点、上一节点处理用户等信息
	 * 
	 * @param cmdObj
	 * @return
	 */
	@Override
	public EngineProcessInitResult processInit(EngineProcessInitCmdObj cmdObj) {
		// The result filled here drives both the UI and the completion paths: model, instance,
		// task, initType, isEnablePro, next nodes, latest record, history and back nodes.
		String actKey = cmdObj.getActKey();
		String bizType = cmdObj.getBizType();
		String bizId = cmdObj.getBizId();
		SessionUser currentProUser = cmdObj.getCurrentProUser();

		// 是否仅处理更改节点操作信息
		boolean isOnlyChangeProUsers = cmdObj.getIsOnlyChangeProUsers();
		// The change-handler mode skips everything below and builds its own result from the task
		// and the latest record.
		if (isOnlyChangeProUsers) {
			// 仅处理待办中的更改节点操作信息
			return changeProUsersProcessInit(cmdObj);
		}

		EngineProcessInitResult result = new EngineProcessInitResult();
		List<JdoneActNode> nextNodeList = new ArrayList<JdoneActNode>(0);

		// 1、判定指定流程标识是否存在
		JdoneActModel actModel = null;// 流程模型信息
		JdoneActInstance inst = null;// 流程实例信息

		// actKey takes priority. The instance is loaded here only when actKey is blank, and then
		// its model id gives the model.
		if (StringUtils.isNotEmpty(actKey)) {
			actModel = jdoneActModelService.findByMark(actKey);
		} else if (StringUtils.isNotEmpty(cmdObj.getInstId())) {
			inst = jdoneAct2InstanceService.findById(cmdObj.getInstId());
			if (inst != null) {
				String modelId = inst.getModelId();
				actModel = jdoneActModelService.findById(modelId);
			}
		}
		if (actModel == null) {
			throw new BizDataException("未找到key为" + actKey + "的流程定义");
		}
		result.setModel(actModel);
		// actKey is replaced with the model's mark and written back, so later calls on the same
		// cmdObj find the model by mark.
		actKey = actModel.getModelMark();
		cmdObj.setActKey(actKey);// 重置actKey值

		// With actKey set, the latest instance for actKey, bizId and bizType wins over instId;
		// instId is only the fallback.
		if (inst == null) {
			if (StringUtils.isNotEmpty(actKey) && StringUtils.isNotEmpty(bizId) && StringUtils.isNotEmpty(bizType)) {
				inst = jdoneAct2InstanceService.findLastestInstance(actKey, bizId, bizType);
			}
			if (inst == null && StringUtils.isNotEmpty(cmdObj.getInstId())) {
				inst = jdoneAct2InstanceService.findById(cmdObj.getInstId());
			}
		}
		// The instance's bizId and bizType replace the caller's values, both locally and on
		// cmdObj.
		if (inst != null) {
			bizId = inst.getBizId();
			bizType = inst.getBizType();
			cmdObj.setBizId(bizId);
			cmdObj.setBizType(bizType);
			cmdObj.setInstId(inst.getId());
		}

		if (StringUtils.isEmpty(actKey) || StringUtils.isEmpty(bizId) || StringUtils.isEmpty(bizType)) {
			throw new BizDataException("流程引擎初始化失败，actKey、bizId、bizType都不能为空！");
		}
		result.setInitCmdObj(cmdObj);

		// 是否只用于初始化审核审批信息(即启动新流程，不允许在已有流程时进行新流程的启动 inst==null||inst.isComplete=1)
		boolean isOnlyStartNewInst = cmdObj.getIsOnlyStartNewInst();
		// 是否仅完成最新待办（主要在多个相同的工作流程同时进行时使用，用于保持只能由一个当前用户依照顺序进行流程的处理操作,绑定instId使用）
		boolean isOnlyCompleteTask = cmdObj.getIsOnlyCompleteTask();

		// The two modes exclude each other; start-only mode switches the complete-only flag off.
		if (isOnlyStartNewInst) {// 是，则直接设置为false
			isOnlyCompleteTask = false;
		}

		// With no instance, a start is chosen (or refused in complete-only mode). A closed
		// instance becomes a start only in start-only mode; otherwise it falls through and comes
		// back without a task. An open instance goes on to step 2.
		boolean isStartNewInst = false;// 是否启动新流程
		if (inst == null) {
			// 没有存在该流程实例
			if (isOnlyCompleteTask) {
				throw new BizDataException("当前只允许初始化审核审批，目前该业务没有流程数据，请先起动流程！");
			}
			isStartNewInst = true;
		} else if (inst.getIsComplete().intValue() == 1) {
			if (isOnlyStartNewInst) {
				// 当前只用于初始化启动（即是未起动流程或已完结并允许再次启动的流程）
				isStartNewInst = true;
			}
			// 当前对象已存在并已完结的流程实例
		}

		// A start result sets initType "01", enables processing and offers the filtered start
		// nodes. inst, task and history are not set.
		if (isStartNewInst) {
			// 未存在该流程实例 或 已存在并已完结的流程实例
			result.setInitType("01");// 节点处理方式（01：启动处理流程
										// 02：审核、03：审批结果处理 04：变更下一处理节点和处理人）
			result.setIsEnablePro(true);

			nextNodeList = jdoneActNodeService.findStartNode(actModel.getId());
			// 过滤后续节点
			nextNodeList = nextNodeFilter(nextNodeList, actModel, bizId, bizType, currentProUser);

			result.setNextNodeList(nextNodeList);
			return result;
		}

		// 2、判断流程待办是否存在
		JdoneActInstPendTask task = jdoneAct2InstPendTaskService.findByInstId(inst.getId());

		// A closed instance must have no task and an open one must have one; either mismatch
		// throws.
		if (inst.getIsComplete().intValue() == 1) {
			// 已完结
			if (task != null) {
				// 数据异常，流程已完结但待办任务未完结
				throw new BizDataException("数据异常，流程已完结但待办任务未完结");
			}
		} else if (task == null) {
			throw new BizDataException("数据异常，未找到对应的待办任务信息！");
		}
		result.setInst(inst);

		// A closed instance returns with the instance set but no task, current node or next nodes.
		if (inst.getIsComplete().intValue() == 1) {
			// 已完结
			return result;
		}
		result.setTask(task);

		// 处理人是否包含当前处理人
		if (StringUtils.isEmpty(task.getNodeProUserId())) {
			throw new BizDataException("未记录处理该任务的用户ID！");
		}

		// This is a substring test. For example, nodeProUserId "u1,u2" and user "u1" give true, so
		// one task can list several handlers.
		if (task.getNodeProUserId().contains(currentProUser.getUserId())) {
			result.setIsEnablePro(true);
		} else {
			result.setIsEnablePro(false);
		}

		JdoneActNode actNode = null;

		// 3、获取当前节点信息
		if (StringUtils.isEmpty(task.getNodeId())) {
			// 启动流程的处理的下一处理节点
			result.setInitType("01");
			// A task without a node means the next step is still a start-type submission (initType
			// "01"). Complete-only mode then returns a disabled result with a blank initType.
			if (isOnlyCompleteTask) {
				// 当前只用于初始化审核审批 ，但是却启动了流程，即此处进行初始化处理配置
				result.setInitType("");
				result.setIsEnablePro(false);
				return result;
			}
		} else {
			// Start-only mode stops on a task that already sits at a node and returns a disabled
			// result.
			if (isOnlyStartNewInst) {
				// 当前只用于初始化启动
				result.setInitType("");
				result.setIsEnablePro(false);
				return result;
			}
			actNode = jdoneActNodeService.findById(task.getNodeId());
			if (actNode == null) {
				throw new BizDataException("未找到对应的节点信息！");
			}

			result.setCurrentNode(actNode);
			// 是否存在审核或审批动作
			String initTypeFlag = "";
			// A verify node gives "02", an approval node "03", and both give "02,". After "03," is
			// appended it becomes "02,03," and the trailing comma is cut, leaving "02,03". A node
			// with neither flag throws.
			if (actNode.getIsVreifyNode().intValue() == 1) {
				initTypeFlag += "02,";
			}
			if (actNode.getIsApprovalNode().intValue() == 1) {
				initTypeFlag += "03,";
			}
			if (StringUtils.isEmpty(initTypeFlag)) {
				// 配置未设置节点类型，将在后续无法处理
				throw new BizDataException("节点配置未设置节点类型，流程处理引擎将无法初始化处理界面！");
			} else {
				initTypeFlag = initTypeFlag.substring(0, initTypeFlag.length() - 1);
			}
			result.setInitType(initTypeFlag);// 节点处理方式（01：启动处理流程 02：审核、03：审批结果处理
												// 04：变更下一处理节点和处理人）
		}

		// Candidates are the successors of the task's node, or the model's start nodes when the
		// task has no node; both lists are filtered the same way.
		if (actNode != null) {
			nextNodeList = jdoneActNodeService.findNextNodeList(task.getNodeId());
		} else {
			nextNodeList = jdoneActNodeService.findStartNode(actModel.getId());
		}
		// 清理后续节点
		nextNodeList = nextNodeFilter(nextNodeList, actModel, bizId, bizType, currentProUser);

		result.setNextNodeList(nextNodeList);

		// 4、获取历史处理信息（根据时间进行降序排序）
		List<JdoneActInstNodePro> nodeProList = jdoneAct2InstNodeProService.findProInfoByInstId(inst.getId());
		if (nodeProList == null) {
			nodeProList = new ArrayList<JdoneActInstNodePro>(0);
		}
		// Element 0 becomes the latest record. With an empty history, prevNodePro stays null.
		if (nodeProList.size() > 0) {
			result.setPrevNodePro(nodeProList.get(0));// 设置上一节点对象
		}
		result.setPrevNodeProList(nodeProList);

		// 获取当前节点回退的节点列表
		List<String> backNodeIdList = new ArrayList<String>(0);
		List<String> tempBackNodeIdList = new ArrayList<String>(0);
		// Collects distinct non-blank node ids in history order. The start record has no node id
		// and is skipped.
		for (JdoneActInstNodePro jdoneActInstNodePro : nodeProList) {
			if (StringUtils.isNotEmpty(jdoneActInstNodePro.getNodeId())) {
				if (!tempBackNodeIdList.contains(jdoneActInstNodePro.getNodeId())) {
					tempBackNodeIdList.add(jdoneActInstNodePro.getNodeId());
				}
			}
		}
		// Only ids after the current node's first position are kept. For example, history ids [N3,
		// N2, N1] with current N3 keep [N2, N1]. If the current node is last, the list is cleared;
		// if it is absent, all ids are kept.
		if (actNode != null) {
			// 需去除当前节点以及以后的节点
			if (tempBackNodeIdList.contains(actNode.getId())) {
				// 存在相关推送，则取该节点之后的推送处理
				if (tempBackNodeIdList.indexOf(actNode.getId()) < tempBackNodeIdList.size() - 1) {
					// subList returns a view of the temporary list, which is then copied into
					// backNodeIdList.
					tempBackNodeIdList = tempBackNodeIdList.subList(tempBackNodeIdList.indexOf(actNode.getId()) + 1,
							tempBackNodeIdList.size());
				} else {
					// 当前节点是最后一个处理节点，无需回退处理
					tempBackNodeIdList.clear();
				}
			}
		}

		backNodeIdList.addAll(tempBackNodeIdList);

		if (backNodeIdList.size() > 0) {
			// The node service gives no promised order, so nodes are sorted by their position in
			// backNodeIdList. That makes backNodeList[0] the nearest earlier node, which send-back
			// type "01" picks.
			List<JdoneActNode> backNodeList = jdoneActNodeService.findNodeListByIdList(backNodeIdList);
			if (backNodeList != null && backNodeList.size() > 0) {
				// 按回退节点ID的顺序对回退节点列表进行排序
				Collections.sort(backNodeList, new Comparator<JdoneActNode>() {
					@Override
					public int compare(JdoneActNode o1, JdoneActNode o2) {
						// Each id occurs once in backNodeIdList, so the difference of positions is
						// a consistent ascending order.
						return backNodeIdList.indexOf(o1.getId()) - backNodeIdList.indexOf(o2.getId());
					}

				});
				result.setBackNodeList(backNodeList);
			}
		}

		return result;
	}

	/**
	 * 更改审核审批人流程初始化方法 主要是从待办中获取必要的流程数据
	 * 
	 * @param cmdObj
	 * @return
	 */
	private EngineProcessInitResult changeProUsersProcessInit(EngineProcessInitCmdObj cmdObj) {
		// Resolves model and instance exactly as processInit does, but then requires an open
		// instance with a task and returns initType "04".
		String actKey = cmdObj.getActKey();
		String bizType = cmdObj.getBizType();
		String bizId = cmdObj.getBizId();
		SessionUser currentProUser = cmdObj.getCurrentProUser();

		EngineProcessInitResult result = new EngineProcessInitResult();
		List<JdoneActNode> nextNodeList = new ArrayList<JdoneActNode>(0);

		// 1、判定指定流程标识是否存在
		JdoneActModel actModel = null;// 流程模型信息
		JdoneActInstance inst = null;// 流程实例信息

		// Same priority as processInit: actKey first, instId only when actKey is blank.
		if (StringUtils.isNotEmpty(actKey)) {
			actModel = jdoneActModelService.findByMark(actKey);
		} else if (StringUtils.isNotEmpty(cmdObj.getInstId())) {
			inst = jdoneAct2InstanceService.findById(cmdObj.getInstId());
			if (inst != null) {
				String modelId = inst.getModelId();
				actModel = jdoneActModelService.findById(modelId);
			}
		}
		if (actModel == null) {
			throw new BizDataException("未找到key为" + actKey + "的流程定义");
		}
		result.setModel(actModel);
		actKey = actModel.getModelMark();
		cmdObj.setActKey(actKey);// 重置actKey值

		if (inst == null) {
			if (StringUtils.isNotEmpty(actKey) && StringUtils.isNotEmpty(bizId) && StringUtils.isNotEmpty(bizType)) {
				inst = jdoneAct2InstanceService.findLastestInstance(actKey, bizId, bizType);
			}
			if (inst == null && StringUtils.isNotEmpty(cmdObj.getInstId())) {
				inst = jdoneAct2InstanceService.findById(cmdObj.getInstId());
			}
		}
		if (inst != null) {
			bizId = inst.getBizId();
			bizType = inst.getBizType();
			cmdObj.setBizId(bizId);
			cmdObj.setBizType(bizType);
			cmdObj.setInstId(inst.getId());
		}

		if (StringUtils.isEmpty(actKey) || StringUtils.isEmpty(bizId) || StringUtils.isEmpty(bizType)) {
			throw new BizDataException("流程引擎初始化失败，actKey、bizId、bizType都不能为空！");
		}

		// 2、判断流程实例是否存在
		if (inst == null) {
			// Unlike processInit, a missing or closed instance is an error here, since there is
			// nothing to re-target.
			throw new BizDataException("未找到对应的流程实例信息！");
		} else if (inst.getIsComplete().intValue() == 1) {
			// 已完结
			throw new BizDataException("流程已完结！");
		}

		// 判断当前的代办是否存在
		JdoneActInstPendTask task = jdoneAct2InstPendTaskService.findByInstId(inst.getId());
		// An open instance without a task also throws.
		if (task == null) {
			throw new BizDataException("未找到对应的待办任务信息！");
		}
		result.setInst(inst);
		result.setTask(task);
		// These start from the task's current handler and are overwritten below by the latest
		// record's next values.
		result.setInitProOrgSysCode(task.getNodeProOrgSysCode());
		result.setInitProRole(task.getNodeProRole());
		result.setInitProUserId(task.getNodeProUserId());

		// 变更审核审批人操作需当前处理人是上一处理人
		if (!task.getTranUserId().equals(currentProUser.getUserId())) {
			// Only the task's tran user, meaning whoever sent the step to its current handler, may
			// change that handler.
			throw new BizDataException("变更流程审核审批人操作只能由上报人处理！");
		}

		JdoneActNode actNode = null;

		// 3、获取上一处理节点信息
		if (StringUtils.isNotEmpty(task.getTranNodeId())) {
			// The current node here is the task's tran node, i.e. the previous step. The next list
			// therefore holds the alternatives to the task's present node.
			actNode = jdoneActNodeService.findById(task.getTranNodeId());
			if (actNode == null) {
				throw new BizDataException("未找到对应的节点信息！");
			}
			result.setCurrentNode(actNode);
		}
		if (actNode != null) {
			nextNodeList = jdoneActNodeService.findNextNodeList(actNode.getId());
		} else {
			nextNodeList = jdoneActNodeService.findStartNode(actModel.getId());
		}
		// 清理后续节点
		nextNodeList = nextNodeFilter(nextNodeList, actModel, bizId, bizType, currentProUser);

		result.setNextNodeList(nextNodeList);

		// 4、获取上一次处理流程节点数据
		List<JdoneActInstNodePro> nodeProList = jdoneAct2InstNodeProService.findProInfoByInstId(inst.getId());
		// At least one record is needed because the latest record is the one being rewritten.
		if (nodeProList == null || nodeProList.size() == 0) {
			throw new BizDataException("未找到对上次处理的信息！");
		}
		JdoneActInstNodePro prevNodePro = nodeProList.get(0);

		// 检查上一次的处理类型
		if ("03".equals(prevNodePro.getProType())) {
			// A latest record of proType "03" blocks changes, and proType "02" allows them only
			// with result "01". Other proTypes are allowed.
			throw new BizDataException("当前流程处理不允许变更下一处理人！");// 审批处理不允许变更
		} else if ("02".equals(prevNodePro.getProType())) {
			if (!"01".equals(prevNodePro.getProResultType())) {
				// 审核处理结果不为01时不允许变更下一处理人
				throw new BizDataException("当前流程处理不允许变更下一处理人！");
			}
		}

		result.setPrevNodePro(prevNodePro);

		// 关键处理点：将上次流程处理节点对应的下一处理信息作为当前缺省处理信息
		result.setInitNextNodeId(prevNodePro.getNextNodeId());// 注意：返回的是下一old节点的Id
		// The initial values shown to the user are the latest record's current next targets.
		result.setInitProOrgSysCode(prevNodePro.getNextProOrgSysCode());
		result.setInitProRole(prevNodePro.getNextProRole());
		result.setInitProUserId(prevNodePro.getNextProUserId());

		// 处理方式为：变更下一审核人
		result.setInitType("04");// （01：启动处理流程
									// 02：审核、03：审批结果处理 04：变更下一处理节点和处理人）
		result.setIsEnablePro(true);

		// isEnablePro is true here because the tran-user check above has already passed.
		return result;
	}

	/**
	 * 更改审核审批人信息<br>
	 * 更新上次流程处理记录的下一处理信息，并同步更新待办
	 * 
	 * @param cmdObj
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void changeProUsers(NodeProcessCmdObj2 cmdObj) {

		// 检查当前处理用户信息
		SessionUser sessionUser = cmdObj.getSessionUser();
		// Uses getSessionUser, while changeProUsersProcessInit checks permission with
		// getCurrentProUser from the same cmdObj.
		if (sessionUser == null) {
			throw new BizDataException("当前处理的用户信息不能为空");
		}

		// 将bizFormData中的数据复制到参数rmdMsg中，这里只处理与JdoneRmdMsg模型中存在相同字段的数据
		JdoneRmdMsg rmdMsg = cmdObj.getRmdMsg();
		try {
			// As in single completion, the copied message is kept locally and not stored back on
			// cmdObj.
			rmdMsg = (JdoneRmdMsg) PropertyUtil.copyObjectKeyValue(cmdObj.getBizFormData(), rmdMsg);
		} catch (Exception e) {
			throw new ProgramException("复制bizFormData中的数据到rmdMsg中失败:" + e.getMessage());
		}

		// instId must be present, though the init still prefers the latest instance found by
		// actKey and biz identity.
		if (StringUtils.isEmpty(cmdObj.getInstId())) {
			throw new BizDataException("流程实例标识不能为空");
		}

		// 流程引擎初始化处理
		EngineProcessInitResult processInitResult = changeProUsersProcessInit(cmdObj);

		// 1、获取流程待办对象
		JdoneActInstPendTask task = (JdoneActInstPendTask) processInitResult.getTask();

		// 获取下一节点信息
		JdoneActNode nextNode = null;// 下一个节点对象
		// The new target must be one of the filtered successors of the previous step's node, and a
		// blank id also ends in the "not found" exception.
		String nextNodeId = cmdObj.getNextNodeId();
		if (StringUtils.isNotEmpty(nextNodeId)) {
			// 判断获取下一处理节点信息
			List<JdoneActNode> nextNodeList = processInitResult.getNextNodeList();
			if (nextNodeList != null && nextNodeList.size() > 0) {
				for (JdoneActNode jdoneActNode : nextNodeList) {
					if (jdoneActNode.getId().equals(nextNodeId)) {
						nextNode = jdoneActNode;
						break;
					}
				}
			}
		}
		if (nextNode == null) {
			throw new BizDataException("未找到下一处理的节点信息！");
		}

		// 2、更新上次处理对象的下一处理信息
		JdoneActInstNodePro nodePro = processInitResult.getPrevNodePro();
		// The latest record is updated in place rather than a new one being added, so history
		// shows only the final choice of next handler.
		nodePro.setNextNodeId(cmdObj.getNextNodeId());
		nodePro.setNextNodeMark(nextNode.getNodeMark());// 注：设置下一节点的nodeMark标识值

		nodePro.setNextProUserId(cmdObj.getNextNodeProUserId());
		nodePro.setNextProOrgSysCode(cmdObj.getNextNodeProOrgSysCode());
		// 注：未传入nextNodeProRole时，使用下一节点的角色值
		nodePro.setNextProRole(cmdObj.getNextNodeProRole());
		// A blank role falls back to the chosen node's role; nextNode is never null at this point.
		if (StringUtils.isEmpty(cmdObj.getNextNodeProRole())) {
			nodePro.setNextProRole(nextNode.getRoleCode());
		}
		jdoneAct2InstNodeProService.update(nodePro);

		// 更新rmdMsg中的nodeProId属性
		rmdMsg.setNodeProId(nodePro.getId());

		// 更新待办
		task.setNodeId(nodePro.getNextNodeId());
		// Only the task's node side changes. Its tran side still names the user who made the
		// change, which the permission check requires.
		task.setNodeMark(nodePro.getNextNodeMark());// 注：这里设置下一节点的nodeMark值

		task.setNodeProUserId(nodePro.getNextProUserId());
		task.setNodeProOrgSysCode(nodePro.getNextProOrgSysCode());
		task.setNodeProRole(nodePro.getNextProRole());

		// saveActRmdMsg then receives this same updated record both as the current record and as
		// the previous one.
		jdoneAct2InstPendTaskService.update(task);

		// 将rmdMsg保存到流程消息表中
		jdoneActRmdMsgService.saveActRmdMsg(rmdMsg, cmdObj, nextNode, nodePro,processInitResult.getPrevNodePro());

	}

	/**
	 * 下一步处理节点元素过滤
	 * 
	 * @param nextNodeList
	 *            下一步处理节点集合
	 * @param actModel
	 *            流程定义对象
	 * @param bizId
	 * @param bizType
	 * @param currentProUser
	 *            当前处理人信息
	 * @return
	 */
	private List<JdoneActNode> nextNodeFilter(List<JdoneActNode> nextNodeList, JdoneActModel actModel, String bizId,
			String bizType, SessionUser currentProUser) {
		// An empty or null input gives an empty list, never null.
		List<JdoneActNode> resultList = new ArrayList<JdoneActNode>(0);
		if (nextNodeList == null || nextNodeList.size() == 0) {
			return resultList;
		}

		// 获取所有节点过滤规则信息
		JdoneActNodeTranRule ruleQueryParam = new JdoneActNodeTranRule();
		ruleQueryParam.setModelId(actModel.getId());
		// All rules of the model are loaded once. With none, the input list is returned as it is,
		// without copying.
		List<JdoneActNodeTranRule> nodeTranRuleList = jdoneActNodeTranRuleService.findList(ruleQueryParam, "");
		if (nodeTranRuleList == null || nodeTranRuleList.size() == 0) {
			return nextNodeList;
		}

		// The filter only sees actKey, bizType and bizId; the current user is not passed on.
		ActNextNodeFilterVariables variables = new ActNextNodeFilterVariables();
		variables.setActKey(actModel.getModelMark());
		variables.setBizType(bizType);
		variables.setBizId(bizId);

		// A node with no matching rule is kept. A node with rules is kept if any rule's filter
		// returns true, and a rule whose bean is missing counts as false. For example, rules R1
		// (false) and R2 (true) keep the node, while R1 alone drops it.
		for (JdoneActNode node : nextNodeList) {
			boolean isEnableTranTo = true;
			for (JdoneActNodeTranRule tranRule : nodeTranRuleList) {
				if (!tranRule.getNodeMark().equals(node.getNodeMark())) {
					continue;
				}
				isEnableTranTo = false;

				// 自定义实现类
				String filterBeanName = "ACT_NEXT_NODE_FILTER_DEDAULT_BEAN";
				// The default filter bean applies unless the rule type is "springbean" with a
				// non-blank script, which then names the bean.
				if ("springbean".equals(tranRule.getRuleType()) && StringUtils.isNotEmpty(tranRule.getRuleScript())) {
					filterBeanName = tranRule.getRuleScript();
				}
				ActNextNodeFilter filter = ActNextNodeFilterManager.getInstance()
						.getActNextNodeFilterSpringBean(filterBeanName);
				if (filter != null) {
					isEnableTranTo = filter.doFilter(node, variables);
				}
				if (isEnableTranTo) {
					break;
				}
			}
			if (isEnableTranTo) {
				resultList.add(node);
			}
		}
		return resultList;
	}

	/**
	 * 流程撤回操作<br>
	 * 当前处理人是上一处理人本人或系统管理员可以进行回撤 <br>
	 * 允许多次流程的撤回操作
	 * 
	 * @param cmdObj
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public String retract(EngineProcessBasicCmdObj cmdObj) {
		// Undoes the latest record. It either deletes a freshly started instance outright, or
		// moves the record to the retraction table and rebuilds the task from the record before
		// it. It returns that record's next node mark, or "" for a deleted start.
		SessionUser sessionUser = cmdObj.getCurrentProUser();
		if (sessionUser == null) {
			throw new BizDataException("当前处理的用户信息不能为空");
		}
		// bizId and bizType are required because the instance is found by them alone.
		if (StringUtils.isEmpty(cmdObj.getBizId()) || StringUtils.isEmpty(cmdObj.getBizType())) {
			throw new BizDataException("流程撤回操作bizId和bizType不能为空");
		}

		// 1、检查是否进行了流程实例
		JdoneActInstance inst = jdoneAct2InstanceService.findLastestInstance(null, cmdObj.getBizId(),
				cmdObj.getBizType());// 根据bizId,bizType获取最新的流程实例
		// actKey is passed as null, so the latest instance for the business item is used whatever
		// its model.
		if (inst == null) {
			throw new BizDataException("流程撤回失败：流程数据异常，未找到对应的流程实例信息");
		}

		// 2、获取所有的处理记录
		List<JdoneActInstNodePro> nodeProList = jdoneAct2InstNodeProService.findProInfoByInstId(inst.getId());// 根据处理时间降序排列
		// The history is needed to find the record to undo and the one to restore.
		if (nodeProList == null || nodeProList.size() == 0) {
			throw new BizDataException("流程撤回失败：流程数据异常，未找到对应的流程处理记录");
		}

		// 3、检查当前处理人是否等于上一处理人或为管理员
		JdoneActInstNodePro currentNodePro = nodeProList.get(0);// 上一处理记录
		// Super admins, admins and the user who made the latest record may retract; anyone else is
		// refused.
		if (!sessionUser.getIsSuperAdmin() && !sessionUser.getIsAdmin()
				&& !currentNodePro.getProUserId().equals(sessionUser.getUserId())) {
			throw new BizDataException("流程撤回失败：您无权撤回流程！");
		}

		// 4、将当前处理记录移到流程处理撤回表中，并删除当前处理记录
		String nextNodeMark = "";// 撤回到指定的节点Mark
		// A lone start record (proType "01", no node) means only the start happened, so the whole
		// instance is deleted and "" is returned.
		if (currentNodePro.getProType().equals("01")
				&& StringUtils.isEmpty(currentNodePro.getNodeId()) && nodeProList.size() == 1) {
			// 启动流程操作，直接删除流程相关数据
			deleteProcessInst(inst.getModelMark(), inst.getBizId(), inst.getBizType());
			return nextNodeMark;
		}

		// 记录至流程处理撤回表
		JdoneActInstNodeProRetratc nodeProRetratc = new JdoneActInstNodeProRetratc();
		// A failed copy is only printed; the retraction row is still saved with whatever fields
		// were copied.
		try {
			PropertyUtil.copyObjectPropsValue(currentNodePro, nodeProRetratc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 设置撤回相关属性
		nodeProRetratc.setRetractTime(new Date());
		nodeProRetratc.setRetractUserId(sessionUser.getUserId());
		nodeProRetratc.setRetractUserIdcard(sessionUser.getIdCard());
		nodeProRetratc.setIsRecover(0);// 是否已恢复，0：未恢复，1：已恢复
		// isRecover 0 marks the saved row as not yet restored.
		jdoneActInstNodeProRetratcService.save(nodeProRetratc);

		// 转移当前的处理记录
		jdoneAct2InstNodeProService.deleteById(currentNodePro.getId());

		// 上次流程处理记录信息
		JdoneActInstNodePro prevNodePro = nodeProList.get(1);
		// The record before the retracted one defines where the flow goes back to, and its next
		// node mark is the return value.
		nextNodeMark = prevNodePro.getNextNodeMark();

		// 当前流程实例信息
		boolean isCurrentComplete = false;
		// A closed instance has no task, since completion deletes it, so the task is rebuilt
		// instead of looked up.
		if (inst.getIsComplete().intValue() == 1) {
			isCurrentComplete = true;
		}

		// 当前流程待办实例信息
		JdoneActInstPendTask task = null;
		if (!isCurrentComplete) {
			task = jdoneAct2InstPendTaskService.findByInstId(inst.getId());
		}

		// 更新待办数据
		if (task != null) {
			// The task is reset to exactly the handoff made by the previous record: its tran side
			// from that record's handler and node, its node side from its next values.
			task.setTranTime(prevNodePro.getProTime());
			task.setTranUserId(prevNodePro.getProUserId());
			task.setTranOrgSysCode(prevNodePro.getProOrgSysCode());
			task.setTranNodeId(prevNodePro.getNodeId());
			task.setTranNodeMark(prevNodePro.getNodeMark());
			task.setNodeId(prevNodePro.getNextNodeId());
			task.setNodeMark(prevNodePro.getNextNodeMark());
			task.setNodeProOrgSysCode(prevNodePro.getNextProOrgSysCode());
			task.setNodeProUserId(prevNodePro.getNextProUserId());
			task.setNodeProRole(prevNodePro.getNextProRole());

			jdoneAct2InstPendTaskService.update(task);
		} else {
			// 根据上次处理记录重新生成待办
			task = new JdoneActInstPendTask();
			// 手工ID值
			task.setId(StringUtils.getGuid32());

			// The rebuilt task mirrors the one startProcess creates, taking its values from the
			// previous record.
			task.setInstId(inst.getId());
			task.setBizId(inst.getBizId());
			task.setBizType(inst.getBizType());
			task.setActKey(inst.getModelMark());
			task.setTranUserId(prevNodePro.getProUserId());
			task.setTranOrgSysCode(prevNodePro.getProOrgSysCode());
			task.setTranNodeId(prevNodePro.getNodeId());
			task.setTranNodeMark(prevNodePro.getNodeMark());
			task.setTranTime(prevNodePro.getProTime());
			task.setNodeId(prevNodePro.getNextNodeId());
			task.setNodeMark(prevNodePro.getNextNodeMark());
			task.setNodeProUserId(prevNodePro.getNextProUserId());
			task.setNodeProOrgSysCode(prevNodePro.getNextProOrgSysCode());
			task.setNodeProRole(prevNodePro.getNextProRole());
			String appname = ContextPropertyConfigurer.getPropertyValue("conf.appname");
			task.setDataFlag(appname);// 待办事项的dataFlag记录创建该待办的应用的标识
			jdoneAct2InstPendTaskService.save(task);
		}

		// 更新流程实例数据
		if (isCurrentComplete) {
			// 当前是完成状态，需清除完结的相关属性值
			inst.setIsComplete(0);
			// Reopening clears every completion field so the instance looks like it did before it
			// was closed.
			inst.setCompleteOrgSysCode(null);
			inst.setCompleteOrgType(null);
			inst.setCompleteTime(null);
			inst.setCompleteType(null);
			inst.setCompleteUserId(null);
			jdoneAct2InstanceService.update(inst);
		}

		// 更新提醒消息信息
		jdoneActRmdMsgService.updateActRetractRmdMsg(cmdObj, prevNodePro.getId(), currentNodePro.getId());

		// Messages were updated just before this, using the restored and retracted record ids, and
		// the caller gets the node mark the flow now rests at.
		return nextNodeMark;
	}

}
