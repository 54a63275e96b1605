/*
 * Runs the lifecycle of workflow instances on top of the model, node, pending-task,
 * node-processing and reminder-message services. Starting inserts an instance and a start-node
 * processing record, then either ends at once or opens a pending task. Completing finds the
 * instance's pending task and completes a processing record, then either ends the process or
 * advances the task. Ending closes the pending tasks and stamps completion data on the instance.
 * Lookup methods list the next nodes, roles, organisations and users a handler may choose. The
 * NodeProcessCmdObj passed in is written back with the instance and task ids, so later steps can
 * read them from it.
 */
package com.sydanex.jdone.modules.act.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.framework.spring.event.EventTrigger;
import com.sydanex.framework.web.WebContext;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.dao.JdoneActInstanceMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.entity.JdoneActNodeTranRule;
import com.sydanex.jdone.modules.act.service.JdoneActInstNodeProService;
import com.sydanex.jdone.modules.act.service.JdoneActInstPendTaskService;
import com.sydanex.jdone.modules.act.service.JdoneActInstanceService;
import com.sydanex.jdone.modules.act.service.JdoneActModelService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeTranRuleService;
import com.sydanex.jdone.modules.act2.core.node.ActNextNodeFilterManager;
import com.sydanex.jdone.modules.act2.core.node.tran.ActNextNodeFilter;
import com.sydanex.jdone.modules.act2.core.node.tran.ActNextNodeFilterVariables;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class JdoneActInstanceServiceImp extends BaseService<JdoneActInstanceMapper, JdoneActInstance> implements JdoneActInstanceService {
	
	
	@Autowired
	private JdoneActModelService jdoneActModelService;
	
	@Autowired
	private JdoneSysRoleService jdoneSysRoleService;
	
	@Autowired
	private JdoneSysUserService jdoneSysUserService;
	
	@Autowired
	private JdoneSysOrgService jdoneSysOrgService;
	
	@Autowired
	private JdoneActInstNodeProService jdoneActInstNodeProService;

	@Autowired
	private JdoneActInstPendTaskService jdoneActInstPendTaskService;
	
	
	@Autowired
	private JdoneActNodeService jdoneActNodeService;
	
	@Autowired
	private JdoneActNodeTranRuleService jdoneActNodeTranRuleService;
	
	@Autowired
	private JdoneRmdMsgService jdoneRmdMsgService;

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<String, Object> startProcess(NodeProcessCmdObj cmdObj,JdoneRmdMsg rmdMsg) throws Exception {
		Map<String,Object> result = new HashMap<>(0);
		/*1）	生成流程实例*/
		JdoneActInstance instance = createActInstance(cmdObj);
		/*2)	生成流程开始环节流转记录*/
		JdoneActInstNodePro instNodePro = this.jdoneActInstNodeProService.createActStartNodePro(instance, cmdObj,rmdMsg);
		// This must precede endProcess, since both endPendTask and endInstance find the instance
		// through cmdObj.getActInstId().
		cmdObj.setActInstId(instance.getId());
		rmdMsg.setNodeProId(instNodePro.getId());
		if(StringUtils.isEmpty(instNodePro.getNextProUserId())) {
			//流程终结
			endProcess(cmdObj, instNodePro.getProResultType());
			result.put("isFinished", true);
		}else {
		/*3	生成流程启动后正在处理中的环节待办任务*/
			JdoneActInstPendTask task = this.jdoneActInstPendTaskService.createActStartPendTask(instance, instNodePro);
			cmdObj.setTaskId(task.getId());
			result.put("isFinished", false);
		}
		result.put("success", true);
		result.put("msg", "流程启动成功!");
		return result;
	}

	@Override
	public Map<String, Object> completeProcess(NodeProcessCmdObj cmdObj,JdoneRmdMsg rmdMsg) throws Exception {
		Map<String,Object> result = new HashMap<>(0);
		//1) 获取正在执行中的环节
		JdoneActInstPendTask pendTask = this.jdoneActInstPendTaskService.findByInstanceId(cmdObj.getActInstId());
		if(pendTask != null) {
			//2)完成环节,并返回下一个执行环节和下一个执行人/人组
			JdoneActInstNodePro comNodePro = this.jdoneActInstNodeProService.completeInstNodePro(cmdObj,pendTask.getTranNodeId());
			rmdMsg.setNodeProId(comNodePro.getId());
			//3)完成待办任务或者流程终结
			if(StringUtils.isEmpty(comNodePro.getNextProUserId())
					|| "02".equals(comNodePro.getNodeBackType())) {
				endProcess(cmdObj, comNodePro.getProResultType());
				result.put("isFinished", true);
			}else {
				this.jdoneActInstPendTaskService.completePendTask(pendTask, comNodePro);
				result.put("isFinished", false);
			}
			result.put("comNodePro", comNodePro);
			//返回流程节点标识
			result.put("currentProMark", comNodePro.getNodeMark());
			result.put("proResultType", comNodePro.getProResultType());
			result.put("success", true);
			result.put("msg", "流程处理成功!");
		}else {
			result.put("success", false);
			result.put("msg", "待办任务不存在!");
		}
		return result;
	}

	@Override
	public void endProcess(NodeProcessCmdObj cmdObj, String completeType) {
		//结束待办任务
		this.jdoneActInstPendTaskService.endPendTask(cmdObj.getActInstId());
		//完成流程实例
		endInstance(cmdObj,completeType);
		
	}

	/**
	 * The session user is re-read as a full user record to get its login id and organisation sys
	 * code. The organisation type comes from the organisation with that sys code, and isComplete 1
	 * marks the instance finished.
	 */
	private void endInstance(NodeProcessCmdObj cmdObj, String completeType) {
		JdoneActInstance instance=this.baseDao.selectByPrimaryKey(cmdObj.getActInstId());
		SessionUser user= cmdObj.getSessionUser();
		JdoneSysUser loginUser  = this.jdoneSysUserService.findById(user.getUserId());//当前登录用户
		JdoneSysOrg sysOrg = jdoneSysOrgService.findBySysCode(loginUser.getOrgSysCode());
		//设置完成信息
		instance.setCompleteTime(new Date());
		instance.setCompleteUserId(loginUser.getLoginId());
		instance.setCompleteOrgSysCode(loginUser.getOrgSysCode());
		instance.setCompleteOrgType(sysOrg.getJzfl());
		instance.setIsComplete(1);
		instance.setCompleteType(completeType);
		this.baseDao.updateByPrimaryKey(instance);
	}

	/**
	 * When no model matches cmdObj's actKey, the model and business fields stay unset, but the
	 * instance is still inserted with the session user as starter and isComplete 0.
	 */
	private JdoneActInstance createActInstance(NodeProcessCmdObj cmdObj) {
		JdoneActInstance instance = new JdoneActInstance();
		JdoneActModel actModel=jdoneActModelService.findByMark(cmdObj.getActKey());
		if(actModel!=null) {
			instance.setModelId(actModel.getId());
			instance.setModelMark(cmdObj.getActKey());
			//业务id,用于关联业务数据
			instance.setBizId(cmdObj.getBizId());
			instance.setBizType(cmdObj.getBizType());
		}

		SessionUser user=cmdObj.getSessionUser();
		JdoneSysUser loginUser  = this.jdoneSysUserService.findById(user.getUserId());//当前登录用户
		instance.setStartUserId(loginUser.getId());
		instance.setStartOrgSysCode(loginUser.getOrgSysCode());
		JdoneSysOrg sysOrg = jdoneSysOrgService.findBySysCode(loginUser.getOrgSysCode());
		instance.setStartOrgType(sysOrg.getJzfl());
		instance.setIsComplete(0);
		// The id is set before insert because startProcess reads instance.getId() right afterwards
		// to link cmdObj and the processing record.
		instance.setId(StringUtils.getGuid32());
		this.baseDao.insert(instance);
		return instance;
	}

	/**
	 * Selects nodes by model id only, so every instance of one model gets the same list, with no
	 * per-instance progress.
	 */
	@Override
	public List<JdoneActNode> getProcessPic(JdoneActInstance inst) {
		//获取该模型的所有环节数据
		JdoneActNode actNode = new JdoneActNode();
		actNode.setModelId(inst.getModelId());
		List<JdoneActNode> actNodeList=jdoneActNodeService.findList(actNode, null);
		return actNodeList;
	}
	
	/**
	 * Only the first start node found is used. The stub pending task carries just the session
	 * user's organisation sys code, the one field findNextOrgs reads from it.
	 */
	@Override
	public Map<String, Object> getProcessStratExecuteUser(String modelMark) {
		Map<String,Object> result = new HashMap<>(0);
		List<JdoneSysRole> roleList = new ArrayList<JdoneSysRole>(0);//需要的角色
		JdoneActModel actModel = jdoneActModelService.findByMark(modelMark);
		JdoneActNode startNode = jdoneActNodeService.findStartNode(actModel.getId()).get(0);
		JdoneActInstPendTask pendTask=new JdoneActInstPendTask();
		pendTask.setNodeProOrgSysCode(WebContext.getSessionUser().getOrgSysCode());
		// Codes are split on commas without trimming, so "r1,r2" gives two lookups and a null code
		// gives none. Only the first role found for each code is kept, and codes with no match are
		// skipped.
		String[] roles= startNode.getRoleCode()==null?new String[]{}:startNode.getRoleCode().split(",");
		for (int i = 0; i < roles.length; i++) {
			List<JdoneSysRole> role= jdoneSysRoleService.findRolesByCode(roles[i]);
			if(role!=null && role.size()>0) {
			roleList.add(role.get(0));
			}
		}
		result.put("nextOrgs", findNextOrgs(pendTask, startNode));
		result.put("roles", roleList);
		result.put("nextNode", startNode);
		return result;
	}
	
	@Override
	public Map<String,Object> findNextRoles(JdoneActInstPendTask pendTask, JdoneActNode nextNode, NodeProcessCmdObj cmdObj) {
		Map<String,Object> result = new HashMap<>(0);
		List<JdoneSysRole> roleList = new ArrayList<JdoneSysRole>(0);//需要的角色
		String[] roles= nextNode.getRoleCode()==null?new String[]{}:nextNode.getRoleCode().split(",");
		for (int i = 0; i < roles.length; i++) {
			List<JdoneSysRole> role= jdoneSysRoleService.findRolesByCode(roles[i]);
			if(role!=null && role.size()>0) {
			roleList.add(role.get(0));
			}
		}
		result.put("roles", roleList);
		result.put("nextNode", nextNode);
		result.put("nextOrgs", findNextOrgs(pendTask, nextNode));
		return result;
	}
	
	/**
	 * A node without an id gives an empty list. Range "01" gives just the organisation of
	 * pendTask's nodeProOrgSysCode; any other range passes the node's type, range and level to the
	 * organisation service.
	 */
	@Override
	public List<JdoneSysOrg> findNextOrgs(JdoneActInstPendTask pendTask, JdoneActNode actNode) {
		List<JdoneSysOrg> orgList=new ArrayList<>();
		
		if(StringUtils.isNotEmpty(actNode.getId())) {
			if("01".equals(actNode.getProOrgRange())) {
				//默认为同组织
				JdoneSysOrg sysOrg = jdoneSysOrgService.findBySysCode(pendTask.getNodeProOrgSysCode());
				orgList.add(sysOrg);
			}else {
				//其他范围按组织类型、范围和级别查找
				orgList = this.jdoneSysOrgService.getProcessNextOrgList(pendTask.getNodeProOrgSysCode(), actNode.getProOrgType(), actNode.getProOrgRange(), actNode.getProOrgLevel());
			}
		}
		return orgList;
	}
	
	/**
	 * With no roles, or an organisation without a sys code, it returns an empty list without
	 * querying users.
	 */
	@Override
	public List<JdoneSysUser> findNextUsers(List<JdoneSysRole> roleList, JdoneSysOrg nextOrg) {
		String[] roleIds = new String[roleList.size()];
		for (int i = 0; i < roleList.size(); i++) {
			roleIds[i]=roleList.get(i).getId();
		}
		List<JdoneSysUser> userList = new ArrayList<>(0);
		if(roleIds.length>0&&StringUtils.isNotEmpty(nextOrg.getSysCode())) {
			userList = findApprovalUsers(roleIds, nextOrg.getSysCode());
		}
		return userList;
	}

	@Override
	public List<JdoneSysUser> findApprovalUsers(String[] roleIds,
			String sysCode) {
		return jdoneSysUserService.findApprovalUsers(roleIds, sysCode);
	}
    
	@Override
	public List<JdoneActInstance> findByBizIdAndType(JdoneActInstance inst) {
		return this.baseDao.selectByBizIdAndType(inst);
	}

	/**
	 * The pending-task object only carries business id and type as a query filter; records come
	 * newest processing time first.
	 */
	@Override
	public List<JdoneActInstNodePro> findProHisByBizIdAndType(String bizId, String bizType) {
		JdoneActInstPendTask pendTask = new  JdoneActInstPendTask();
		pendTask.setBizId(bizId);
		pendTask.setBizType(bizType);
		//按处理时间倒序
		PageDataResultSet<JdoneActInstNodePro> list = jdoneActInstNodeProService.findProHisList(-1, -1, pendTask, "PRO_TIME DESC");
		return list.getData();
	}

	@Override
	public List<Map<String, Object>> findNextProInfo(JdoneActInstPendTask pendTask) {
		List<Map<String, Object>> result=new ArrayList<>(0);
		pendTask = this.jdoneActInstPendTaskService.findById(pendTask.getId());
		//如果待办任务表里的节点id为空，则说明是落在流程开始节点的待办任务上
		if(StringUtils.isEmpty(pendTask.getNodeId())) {
			JdoneActInstance actInst=(JdoneActInstance) findById(pendTask.getInstId());
			Map<String,Object> nextNodeInfo= getProcessStratExecuteUser(actInst.getModelMark());
			result.add(nextNodeInfo);
			return result;
		}
		List<JdoneActNode> nextNodeList=this.jdoneActNodeService.findNextNode(pendTask.getNodeId());
		JdoneActModel actModel=jdoneActModelService.findByMark(pendTask.getActKey());
		//执行节点过滤器
		nextNodeList=nextNodeFilter(nextNodeList,actModel,pendTask.getBizId(),pendTask.getBizType());
		// One command object is shared by all iterations; its node fields are overwritten for each
		// next node.
		NodeProcessCmdObj cmdObj =new NodeProcessCmdObj();
		cmdObj.setActInstId(pendTask.getInstId());
		cmdObj.setBizId(pendTask.getBizId());
		cmdObj.setBizType(pendTask.getBizType());
		cmdObj.setTaskId(pendTask.getId());
		for (int i = 0; i < nextNodeList.size(); i++) {
			cmdObj.setCurrentNodeId(nextNodeList.get(i).getId());
			cmdObj.setCurrentNodeMark(nextNodeList.get(i).getNodeMark());
			cmdObj.setActKey(nextNodeList.get(i).getModelMark());
			cmdObj.setCurrentProRole(nextNodeList.get(i).getRoleCode());
			Map<String, Object> nextNodeObj = findNextRoles(pendTask, nextNodeList.get(i), cmdObj);
			if(nextNodeObj!=null) {
			result.add(nextNodeObj);
			}
		}
		return result;
	}
	
	
	@Override
	public List<Map<String, Object>> findModifyAppProInfo(JdoneActInstNodePro lastNodePro) {
		List<Map<String, Object>> result=new ArrayList<>(0);
		JdoneActInstPendTask pendTask=new JdoneActInstPendTask();
		pendTask.setNodeProOrgSysCode(lastNodePro.getProOrgSysCode());
		List<JdoneActNode> nextNodeList = new ArrayList<>(0);
		if(StringUtils.isNotEmpty(lastNodePro.getNodeId())) {
			nextNodeList=this.jdoneActNodeService.findNextNode(lastNodePro.getNodeId());
		}else {
			nextNodeList.add(this.jdoneActNodeService.findById(lastNodePro.getNextNodeId()));
		}
		NodeProcessCmdObj cmdObj =new NodeProcessCmdObj();
		cmdObj.setActInstId(pendTask.getInstId());
		cmdObj.setBizId(pendTask.getBizId());
		cmdObj.setBizType(pendTask.getBizType());
		for (int i = 0; i < nextNodeList.size(); i++) {
			cmdObj.setCurrentNodeId(nextNodeList.get(i).getId());
			cmdObj.setCurrentNodeMark(nextNodeList.get(i).getNodeMark());
			cmdObj.setActKey(nextNodeList.get(i).getModelMark());
			cmdObj.setCurrentProRole(nextNodeList.get(i).getRoleCode());
			Map<String, Object> nextNodeObj = findNextRoles(pendTask, nextNodeList.get(i), cmdObj);
			if(nextNodeObj!=null) {
			result.add(nextNodeObj);
			}
		}
		return result;
	}
    
	
	@Override
	public void updateApprover(Map<String,Object> param) {
		String taskId = (String)param.get("taskId");
		String nodeProId = (String)param.get("nodeProId");
		String nextNodeId = (String)param.get("currentNodeId");
		String nextNodeMark = (String)param.get("currentNodeMark");
		String currentProUserId = (String)param.get("currentProUserId");
		String nextRoleCode = (String)param.get("nextRoleCode");
		String currentProOrgSysCode = (String)param.get("currentProOrgSysCode");
		String bizId = (String)param.get("bizId");
		String bizType = (String)param.get("bizType");
		JdoneActInstPendTask task = this.jdoneActInstPendTaskService.findById(taskId);
		task.setNodeId(nextNodeId);
		task.setNodeMark(nextNodeMark);
		task.setNodeProRole(nextRoleCode);
		task.setNodeProOrgSysCode(currentProOrgSysCode);
		task.setNodeProUserId(currentProUserId);
		this.jdoneActInstPendTaskService.update(task);
		
		JdoneActInstNodePro instNodePro = this.jdoneActInstNodeProService.findById(nodeProId);
		instNodePro.setNextNodeId(nextNodeId);
		instNodePro.setNextNodeMark(nextNodeMark);
		instNodePro.setNextProRole(nextRoleCode);
		instNodePro.setNextProOrgSysCode(currentProOrgSysCode);
		instNodePro.setNextProUserId(currentProUserId);
		this.jdoneActInstNodeProService.update(instNodePro);
		
		
		//修改执行人后须删除已经存在的消息
		JdoneRmdMsg rmdMsg = new JdoneRmdMsg();
		rmdMsg.setBizId(bizId);
		rmdMsg.setBizType(bizType);
		List<JdoneRmdMsg> rmdMsgList = this.jdoneRmdMsgService.findByBizIdAndType(rmdMsg);
		for (int j = 0; j < rmdMsgList.size(); j++) {
			JdoneRmdMsg oldMsg = rmdMsgList.get(j);
			oldMsg.setMsgStatus("02");//已撤回
			oldMsg.setIsdel(1);
			this.jdoneRmdMsgService.update(oldMsg);
		}
		//已撤回的消息只是作为记录，重发时还需添加进去
		rmdMsg = rmdMsgList.isEmpty() ? rmdMsg : rmdMsgList.get(0);
		
		
		String[] proUsers = currentProUserId.split(",");
		JdoneSysOrg org = jdoneSysOrgService.findBySysCode(currentProOrgSysCode);
		rmdMsg.setRecOrgName(org.getName());
		rmdMsg.setRecOrgCode(org.getCode());
		rmdMsg.setRecOrgSysCode(org.getSysCode());
		//接收者发生了变化，消息状态属于未办
		rmdMsg.setMsgStatus("00");
		rmdMsg.setIsdel(0);
		// Reissue happens only when old messages existed. For users "u1,u2" and three old
		// messages, three are withdrawn and two are saved, each under a fresh id on the same
		// reused object.
		for (int i = 0; i < proUsers.length && !rmdMsgList.isEmpty(); i++) {
			JdoneSysUser user = jdoneSysUserService.findById(proUsers[i]);
			rmdMsg.setRecObjName(user.getName());
			rmdMsg.setRecObjMark(user.getIdCard());
			rmdMsg.setId(StringUtils.getGuid32());
			this.jdoneRmdMsgService.save(rmdMsg);
		}
		
		// The asynchronous event is queued before the synchronous one runs; both receive param
		// wrapped in an object array.
		EventTrigger.triggerEventAsync(this, "ACT_APPROVER_MODIFY_ASYNC", new Object[]{param});
		EventTrigger.triggerEventSync(this, "ACT_APPROVER_MODIFY_SYNC", new Object[]{param});
	}

	@Override
	public JdoneActInstance findLastestInstance(String actKey, String bizId, String bizType) {
		return this.baseDao.selectLastestInstance(actKey, bizId, bizType);
	}

	/**
	 * 执行节点过滤器
	 * @param nextNodeList 待执行节点清单
	 */
	private List<JdoneActNode> nextNodeFilter(List<JdoneActNode> nextNodeList,JdoneActModel actModel,String bizId,String bizType) {
		// A node is dropped only when rules name its node mark and none of them accepts it. Empty
		// input gives an empty list, and a model without rules returns the input unchanged. For
		// example, nodes A and B with one rejecting rule for B give [A].
		List<JdoneActNode> resultList = new ArrayList<>(0);
		if(nextNodeList==null||nextNodeList.size()==0) {
			return resultList;
		}
		//获取执行节点规则清单
		JdoneActNodeTranRule ruleQueryParam = new JdoneActNodeTranRule();
		ruleQueryParam.setModelId(actModel.getId());
		List<JdoneActNodeTranRule> nodeTranRuleList = this.jdoneActNodeTranRuleService.findList(ruleQueryParam, "");
		if(nodeTranRuleList==null||nodeTranRuleList.size()==0) {
			return nextNodeList;
		}
		
		//遍历待执行节点获取节点字段值 传入变量对象
		ActNextNodeFilterVariables variables = new ActNextNodeFilterVariables();
		variables.setActKey(actModel.getModelMark());
		variables.setBizType(bizType);
		variables.setBizId(bizId);
		
		for(JdoneActNode node : nextNodeList) {
			boolean isEnableTranTo = true;
			for(JdoneActNodeTranRule tranRule :nodeTranRuleList) {
				if(tranRule.getNodeMark().equals(node.getNodeMark())) {
					
					isEnableTranTo = false;
					String filterBeanName = "ACT_NEXT_NODE_FILTER_DEDAULT_BEAN";
					// The default bean is replaced by the script only for a "springbean" rule with
					// a non-empty script.
					if("springbean".equals(tranRule.getRuleType())&&StringUtils.isNotEmpty(tranRule.getRuleScript())) {
						//如果是springbean规则则使用规则脚本中的bean名
						filterBeanName = tranRule.getRuleScript();
					}
					//获取bean  执行判断
					ActNextNodeFilter filter = ActNextNodeFilterManager.getInstance().getActNextNodeFilterSpringBean(filterBeanName);
					// If no bean exists under that name, the rule counts as a rejection, because
					// isEnableTranTo is already false.
					if(filter!=null) {
						isEnableTranTo = filter.doFilter(node, variables);
					}
					// One accepting rule is enough; later rules for the same node are skipped.
					if(isEnableTranTo) {
						break;
					}
				}
			}
			if(isEnableTranTo) {
				resultList.add(node);
			}
		}
		return resultList;
	}

}
