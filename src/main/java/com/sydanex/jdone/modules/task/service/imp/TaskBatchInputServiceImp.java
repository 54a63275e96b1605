/*
 * Service for batch task input records. It inherits its generic operations from BaseService and
 * adds a delete keyed by task id, which passes the id unchanged to the mapper's deleteByTaskId.
 */
package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskBatchInputMapper;
import com.sydanex.jdone.modules.task.entity.TaskBatchInput;
import com.sydanex.jdone.modules.task.service.TaskBatchInputService;

import org.springframework.beans.factory.annotation.Autowired;

/**
* @ClassName: TaskBatchInputServiceImp
* @Description: TODO(批处理任务输入服务实现类)
*/
public class TaskBatchInputServiceImp extends BaseService<TaskBatchInputMapper, TaskBatchInput> implements TaskBatchInputService {

    /**
     * Injected by Spring and used only for the task-scoped delete below.
     */
    @Autowired
    private TaskBatchInputMapper taskBatchInputMapper;

    @Override
    public void deleteByTaskId(String taskId) {
        // There is no check on taskId at this level, so how null or empty ids are handled is left
        // to the mapper's query.
        taskBatchInputMapper.deleteByTaskId(taskId);
    }
    
}
