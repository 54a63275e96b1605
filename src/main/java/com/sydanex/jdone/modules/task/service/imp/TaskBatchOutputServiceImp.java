/*
 * Service for batch task output records. It inherits its generic operations from BaseService and
 * adds one delete scoped to a task id, which is forwarded unchanged to the mapper's
 * deleteByTaskId.
 */
package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskBatchOutputMapper;
import com.sydanex.jdone.modules.task.entity.TaskBatchOutput;
import com.sydanex.jdone.modules.task.service.TaskBatchOutputService;

import org.springframework.beans.factory.annotation.Autowired;

/**
* @ClassName: TaskBatchOutputServiceImp
* @Description: TODO(批处理输出服务实现类)
*/
public class TaskBatchOutputServiceImp extends BaseService<TaskBatchOutputMapper, TaskBatchOutput> implements TaskBatchOutputService {

    /**
     * Injected by Spring and needed only by the task-scoped delete below.
     */
    @Autowired
    private TaskBatchOutputMapper taskBatchOutputMapper;

    @Override
    public void deleteByTaskId(String taskId) {
        // taskId is not validated here, so null or empty ids reach the mapper's query as they are.
        taskBatchOutputMapper.deleteByTaskId(taskId);
        
    }
    
}
