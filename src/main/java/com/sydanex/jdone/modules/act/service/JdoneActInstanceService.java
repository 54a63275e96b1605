/*
 * Service contract for process instances. startProcess and completeProcess take a command object
 * and a reminder message, return a result map and declare throws Exception, so callers must handle
 * checked failures; endProcess closes an instance by ID. Around them sit lookups that decide who
 * handles the next step: roles, orgs and users for a pending task and node, or approval users
 * found by role codes and an org code. Other methods return the nodes used to draw an instance,
 * the starter of a model, instances and handling history by business key, and the newest instance
 * for a model mark, business ID and type. A last group returns the handling rows needed when
 * approvers are changed through updateApprover.
 */
package com.sydanex.jdone.modules.act.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.dao.JdoneActInstanceMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;

import java.util.List;
import java.util.Map;

public interface JdoneActInstanceService extends IBaseService<JdoneActInstanceMapper, JdoneActInstance> {

    //启动流程
    Map<String, Object> startProcess(NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) throws Exception;

    //完成任务
    Map<String, Object> completeProcess(NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) throws Exception;

    //流程结束
    public void endProcess(NodeProcessCmdObj cmdObj, String actInstId);

    //获取流程图形
    List<JdoneActNode> getProcessPic(JdoneActInstance actInstance);

    //获取流程启动人信息
    Map<String, Object> getProcessStratExecuteUser(String modelMark);

    //查找当前需要办理的角色
    Map<String, Object> findNextRoles(JdoneActInstPendTask pendTask, JdoneActNode nowNode, NodeProcessCmdObj cmdObj);

    //查找下一环节执行部门
    List<JdoneSysOrg> findNextOrgs(JdoneActInstPendTask pendTask, JdoneActNode nowNode);

    //查找待办中的执行人
    List<JdoneSysUser> findNextUsers(List<JdoneSysRole> nextRoles, JdoneSysOrg nextOrg);

    //根据角色和部门查找审批用户信息
    List<JdoneSysUser> findApprovalUsers(String[] roleCodeArray, String orgSysCode);

    //根据业务ID获取实例信息
    List<JdoneActInstance> findByBizIdAndType(JdoneActInstance instance);

    //根据业务信息获取历史办理信息
    List<JdoneActInstNodePro> findProHisByBizIdAndType(String modelMark, String bizType);

    //修改-获取下一环节办理信息
    List<Map<String, Object>> findNextProInfo(JdoneActInstPendTask actInstPendTask);

    //根据起始环节,查找后续环节办理信息
    List<Map<String, Object>> findModifyAppProInfo(JdoneActInstNodePro actInstNodePro);

    //修改环节办理人
    void updateApprover(Map<String, Object> params);

    //根据业务ID，业务类型和modelMark查询最新流程
    JdoneActInstance findLastestInstance(String modelMark, String bizId, String bizType);

}
