/*
 * Keeps the pending task row of a process instance, which names the node, user, org and role that
 * must act next and who sent the work there. createActStartPendTask inserts it from the start node
 * handling record. completePendTask rewrites it in place from each later record, and endPendTask
 * deletes it by instance ID. Lookups and the paged to-do query go straight to the mapper.
 */
package com.sydanex.jdone.modules.act.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.framework.spring.ContextPropertyConfigurer;
import com.sydanex.jdone.modules.act.dao.JdoneActInstPendTaskMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.service.JdoneActInstPendTaskService;

import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class JdoneActInstPendTaskServiceImp extends BaseService<JdoneActInstPendTaskMapper, JdoneActInstPendTask> implements JdoneActInstPendTaskService {


    //创建流程启动时节点办理任务
    @Override
    @Transactional(propagation= Propagation.REQUIRED)
    public JdoneActInstPendTask createActStartPendTask(JdoneActInstance actInstance, JdoneActInstNodePro instNodePro) {
        // The handler of the given record becomes the sender, and its next node, user, org and
        // role become the task's current assignment.
        JdoneActInstPendTask pendTask = new JdoneActInstPendTask();

        pendTask.setInstId(actInstance.getId());
        pendTask.setBizId(actInstance.getBizId());
        pendTask.setBizType(actInstance.getBizType());
        pendTask.setTranUserId(instNodePro.getProUserId());
        pendTask.setTranOrgSysCode(instNodePro.getProOrgSysCode());
        pendTask.setTranNodeId(instNodePro.getNodeId());
        pendTask.setTranNodeMark(instNodePro.getNodeMark());

        pendTask.setNodeId(instNodePro.getNextNodeId());
        pendTask.setNodeMark(instNodePro.getNextNodeMark());
        pendTask.setNodeProUserId(instNodePro.getNextProUserId());
        pendTask.setNodeProOrgSysCode(instNodePro.getNextProOrgSysCode());
        pendTask.setNodeProRole(instNodePro.getNextProRole());

        // A new 32-character GUID is set, so each call inserts a separate task.
        pendTask.setId(StringUtils.getGuid32());
        // The action key comes from the instance's model mark, and dataFlag from the conf.appname
        // property, tagging the task with the application name read from configuration.
        pendTask.setActKey(actInstance.getModelMark());
        String appname = ContextPropertyConfigurer.getPropertyValue("conf.appname");
        pendTask.setDataFlag(appname);
        baseDao.insert(pendTask);

        return pendTask;
    }

    //根据实例ID获取办理任务
    @Override
    public JdoneActInstPendTask findByInstanceId(String instanceId) {
        return baseDao.findByInstanceId(instanceId);
    }

    //完成办理任务
    @Override
    @Transactional(propagation= Propagation.REQUIRED)
    public JdoneActInstPendTask completePendTask(JdoneActInstPendTask pendTask, JdoneActInstNodePro comNodePro) {

        // The task moves forward in place: the completed record's node and handler become the
        // sender, and its next fields become the new assignment; when that record had no next
        // node, these fields become null.
        pendTask.setTranUserId(comNodePro.getProUserId());
        pendTask.setTranOrgSysCode(comNodePro.getProOrgSysCode());
        pendTask.setTranNodeId(comNodePro.getNodeId());
        pendTask.setTranNodeMark(comNodePro.getNodeMark());

        pendTask.setNodeId(comNodePro.getNextNodeId());
        pendTask.setNodeMark(comNodePro.getNextNodeMark());
        pendTask.setNodeProUserId(comNodePro.getNextProUserId());
        pendTask.setNodeProOrgSysCode(comNodePro.getNextProOrgSysCode());
        pendTask.setNodeProRole(comNodePro.getNextProRole());

        // pendTask must carry its stored ID, because the update is matched by primary key.
        baseDao.updateByPrimaryKey(pendTask);

        return pendTask;
    }

    //删除流程办理任务信息
    @Override
    @Transactional(propagation= Propagation.REQUIRED)
    public void endPendTask(String instanceId) {
        // A task must exist for the instance; otherwise pendTask is null and getId() throws
        // NullPointerException.
        JdoneActInstPendTask pendTask = baseDao.findByInstanceId(instanceId);
        baseDao.deleteByPrimaryKey(pendTask.getId());
    }

    //根据业务ID和业务类型获取办理任务
    @Override
    public JdoneActInstPendTask findBizIdAndType(JdoneActInstPendTask inPendTask) {
        return baseDao.findBizIdAndType(inPendTask);
    }

    //查询待办信息
    @Override
    public PageDataResultSet<Map<String, Object>> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy) {
        MybatisPageDataResultSet<Map<String,Object>> mybatisPageData = baseDao.selectByParamMap(page,rows,paramObject,orderBy);
        // A null page from the mapper is returned as null.
        if(mybatisPageData == null){
            return null;
        }
        return mybatisPageData.convert2PageDataResultSet();
    }
}
