/*
 * Retracts the latest processing step of the workflow instance found by business id and type. It
 * reopens a completed instance, copies the newest node processing record into a retraction row and
 * deletes that record. It then either points the pending task back at the earlier step or, when
 * there is none, deletes the task and the instance. Finally it updates the reminder messages of
 * both steps.
 */
package com.sydanex.jdone.modules.act2.service.imp;

import com.sydanex.framework.core.exception.BizDataException;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.service.JdoneActInstanceService;
import com.sydanex.jdone.modules.act2.core.EngineProcessBasicCmdObj;
import com.sydanex.jdone.modules.act2.dao.JdoneActInstNodeProRetratcMapper;
import com.sydanex.jdone.modules.act2.entity.JdoneActInstNodeProRetratc;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstNodeProService;
import com.sydanex.jdone.modules.act2.service.JdoneAct2InstPendTaskService;
import com.sydanex.jdone.modules.act2.service.JdoneActInstNodeProRetratcService;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.rmd.service.JdoneRmdMsgService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JdoneActInstNodeProRetratcServiceImp extends BaseService<JdoneActInstNodeProRetratcMapper,JdoneActInstNodeProRetratc> implements JdoneActInstNodeProRetratcService {
    @Autowired
    private JdoneActInstanceService jdoneActInstanceService;

    @Autowired
    private JdoneAct2InstPendTaskService jdoneAct2InstPendTaskService;

    @Autowired
    private JdoneAct2InstNodeProService jdoneAct2InstNodeProService;
    @Autowired
    private JdoneRmdMsgService jdoneRmdMsgService;
    @Override
    public void actRetract(EngineProcessBasicCmdObj cmdObj){

        SessionUser sessionUser = cmdObj.getCurrentProUser();

        if(sessionUser == null){
            throw new BizDataException("当前处理的用户信息不能为空");
        }

        // 获取 当前实例信息
        // 获取 上一处理信息
        //  删除上一处理信息
         // 复制必要信息建立 JdoneActInstNodeProRetratc

        JdoneActInstance inst = new JdoneActInstance();
        // Only business id and type are set on the probe object that is passed to the lookup.
        inst.setBizId(cmdObj.getBizId());
        inst.setBizType(cmdObj.getBizType());

        List<JdoneActInstance> instances = jdoneActInstanceService.findByBizIdAndType(inst);
        // Only the first instance in the returned order is kept, because the loop breaks after one
        // assignment.
        for (JdoneActInstance instance : instances) {
            inst = instance;
            break;
        }
        // 更新其状态为非结束
        if(inst.getIsComplete() == 1) {
            inst.setIsComplete(0);
            jdoneActInstanceService.update(inst);
        }
        List<JdoneActInstNodePro> nodeProList = jdoneAct2InstNodeProService.findProInfoByInstId(inst.getId());
        if(nodeProList == null || nodeProList.size() == 0){
            throw new BizDataException("未找到对上次处理的信息！");
        }

        // Element 0 is treated as the step being retracted, and element 1, if present, as the step
        // before it.
        JdoneActInstNodePro prevNodePro = nodeProList.get(0);
        // Example: proType 02 with proResultType 01 may be retracted, proType 02 with any other
        // result type is refused, and any other proType passes without this check.
        if("02".equals(prevNodePro.getProType()) && !"01".equals(prevNodePro.getProResultType())){
            throw new BizDataException("当前流程处理不允许撤回！");
        }

        JdoneActInstPendTask task = jdoneAct2InstPendTaskService.findByInstId(inst.getId());

        // 此时取了第一个作为目前处理人
        if(task == null) {
            task = new JdoneActInstPendTask();
            task.setId(StringUtils.getGuid32());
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
            jdoneAct2InstPendTaskService.save(task);
        }
        // 只有上报人（或超级管理员）才能撤回
        if(!sessionUser.getIsSuperAdmin()){
            if(!task.getTranUserId().equals(sessionUser.getUserId())){
                throw new BizDataException("撤回操作只能由上报人处理！");
            }
        }

        JdoneActInstNodeProRetratc nodeProRetratc = new JdoneActInstNodeProRetratc();
        // Matching properties are copied from the latest record, and a copy failure is only
        // printed, so the retraction row is still saved.
        try {
            PropertyUtil.copyObjectPropsValue(prevNodePro, nodeProRetratc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nodeProRetratc.setRetractTime(new java.util.Date());
        nodeProRetratc.setRetractUserId(sessionUser.getUserId());
        nodeProRetratc.setRetractUserIdcard(sessionUser.getIdCard());
        nodeProRetratc.setIsRecover(0);
        // Saved through this service's own mapper before the original record is deleted, so the
        // step's data is kept.
        this.save(nodeProRetratc);
        //       删除上一处理信息

        jdoneAct2InstNodeProService.deleteById(prevNodePro.getId());

        //更新 流程实例待办任务
        if(nodeProList.size() > 1) {
            // The task goes back to where the earlier record had sent the instance, and its
            // transfer fields stay unchanged. Example: with records [B to C, A to B], removing B
            // to C sets the task to node B and B's handlers.
            task.setNodeId(nodeProList.get(1).getNextNodeId());
            task.setNodeMark(nodeProList.get(1).getNextNodeMark());
            task.setNodeProUserId(nodeProList.get(1).getNextProUserId());
            task.setNodeProOrgSysCode(nodeProList.get(1).getNextProOrgSysCode());
            task.setNodeProRole(nodeProList.get(1).getNextProRole());
            jdoneAct2InstPendTaskService.update(task);
        }

        else{
            // With a single record, retracting it undoes the whole flow, so both the task and the
            // instance row are deleted.
            jdoneAct2InstPendTaskService.deleteById(task.getId());
            jdoneActInstanceService.deleteById(inst.getId());
        }

        // 更改提醒信息的 处理信息
       JdoneRmdMsg msgUpdateParam = new JdoneRmdMsg();
       // The parameter carries the removed record's business id, type and id, together with status
       // 02 and the retracting user's name, id card and current organisation, for
       // updateActMsgByActParam.
       msgUpdateParam.setBizId(prevNodePro.getBizId());
       msgUpdateParam.setBizType(prevNodePro.getBizType());
       msgUpdateParam.setNodeProId(prevNodePro.getId());
       msgUpdateParam.setMsgStatus("02");

       msgUpdateParam.setClrXm(sessionUser.getName());
       msgUpdateParam.setClrSfzh(sessionUser.getIdCard());
       msgUpdateParam.setClrDwmc(sessionUser.getCurrentOrgName());
       msgUpdateParam.setClrDwbh(sessionUser.getCurrentOrgCode());
       msgUpdateParam.setClrDwxtbh(sessionUser.getCurrentOrgSysCode());
       msgUpdateParam.setClsj(new java.util.Date());

       jdoneRmdMsgService.updateActMsgByActParam(msgUpdateParam);
       // Messages of the earlier step that have status 01 are set back to 00, with handler fields
       // and handling time cleared, matching the task that now waits at that step again.
       if(nodeProList.size() > 1) {
           Map<String, Object> parmMap = new HashMap<String, Object>();
           parmMap.put("msgStatus", "01");
           parmMap.put("bizId", cmdObj.getBizId());
           parmMap.put("bizType", cmdObj.getBizType());
           parmMap.put("nodeProId", nodeProList.get(1).getId());

           List<JdoneRmdMsg> rmdMsgs = jdoneRmdMsgService.findList(parmMap,"clsj desc");

           for (JdoneRmdMsg rmdMsg : rmdMsgs) {
               rmdMsg.setMsgStatus("00");
               rmdMsg.setClrXm("");
               rmdMsg.setClrSfzh("");
               rmdMsg.setClrDwmc("");
               rmdMsg.setClrDwbh("");
               rmdMsg.setClrDwxtbh("");
               rmdMsg.setClsj(null);
               jdoneRmdMsgService.update(rmdMsg);
           }
       }
    }
}
