/*
 * Service contract for the pending task of a process instance, the row that names the node, user,
 * org and role that must act next. createActStartPendTask builds it from the start node record.
 * completePendTask moves it forward from a later record, and endPendTask removes it by instance
 * ID. The finders look it up by instance or business key, or page through to-do lists.
 */
package com.sydanex.jdone.modules.act.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.act.dao.JdoneActInstPendTaskMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;

import java.util.Map;

public interface JdoneActInstPendTaskService extends IBaseService<JdoneActInstPendTaskMapper, JdoneActInstPendTask> {

    //创建流程启动时节点办理任务
    JdoneActInstPendTask createActStartPendTask(JdoneActInstance actInstance, JdoneActInstNodePro instNodePro);

    //根据实例ID获取办理任务
    JdoneActInstPendTask findByInstanceId(String instanceId);

    //完成办理任务
    JdoneActInstPendTask completePendTask(JdoneActInstPendTask pendTask, JdoneActInstNodePro comNodePro);

    //删除流程办理任务信息
    void endPendTask(String id);

    //根据业务ID和业务类型获取办理任务
    JdoneActInstPendTask findBizIdAndType(JdoneActInstPendTask pendTask);

    //查询待办信息
    PageDataResultSet<Map<String, Object>> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy);

}
