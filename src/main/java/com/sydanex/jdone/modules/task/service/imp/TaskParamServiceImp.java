/*
 * Service for task parameters. It inherits its generic operations from BaseService and adds a
 * delete scoped to one task id, which is forwarded unchanged to the mapper.
 */
package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskParamMapper;
import com.sydanex.jdone.modules.task.entity.TaskParam;
import com.sydanex.jdone.modules.task.service.TaskParamService;

import org.springframework.beans.factory.annotation.Autowired;

/**
* @ClassName: TaskParamServiceImp
*/
public class TaskParamServiceImp extends BaseService<TaskParamMapper, TaskParam> implements TaskParamService{

    /**
     * Injected by Spring and needed only for the task-scoped delete.
     */
    @Autowired
    private TaskParamMapper taskParamMapper;
    
    @Override
    public void deleteByTaskId(String taskId) {
        // taskId is not checked here, so null or empty ids go to the mapper's query unchanged.
        taskParamMapper.deleteByTaskId(taskId);
    }

}
