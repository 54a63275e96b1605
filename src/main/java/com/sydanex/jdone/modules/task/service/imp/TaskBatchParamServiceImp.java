/*
 * Service for the start parameters of batch tasks. It takes its generic operations from
 * BaseService and adds a delete keyed by task id, which hands the id straight to the mapper's
 * deleteByTaskId.
 */
package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskBatchParamMapper;
import com.sydanex.jdone.modules.task.entity.TaskBatchParam;
import com.sydanex.jdone.modules.task.service.TaskBatchParamService;

import org.springframework.beans.factory.annotation.Autowired;

/**
* @ClassName: TaskBatchParamServiceImp
* @Description: TODO(批处理任务启动参数服务实现类)
*/
public class TaskBatchParamServiceImp extends BaseService<TaskBatchParamMapper, TaskBatchParam> implements TaskBatchParamService {

    /**
     * Injected by Spring and used only for the task-scoped delete below.
     */
    @Autowired
    private TaskBatchParamMapper taskBatchParamMapper;

    @Override
    public void deleteByTaskId(String taskId) {
        // No checks are made on taskId here; what null or empty ids do depends on the mapper's
        // query.
        taskBatchParamMapper.deleteByTaskId(taskId);
    }
    
    
}
