/*
 * Service for task types. It inherits its generic operations from BaseService and adds a lookup
 * that passes a TaskType probe object to the mapper's deploy-id-and-type-mark query.
 */
package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskTypeMapper;
import com.sydanex.jdone.modules.task.entity.TaskType;
import com.sydanex.jdone.modules.task.service.TaskTypeService;

import org.springframework.beans.factory.annotation.Autowired;

/**
* @ClassName: TaskTypeServiceImp
* @Description: TODO(任务类别服务实现类)
*/
public class TaskTypeServiceImp extends BaseService<TaskTypeMapper,TaskType> implements TaskTypeService{

    /**
     * Injected by Spring and used only by the lookup below.
     */
    @Autowired
    private TaskTypeMapper taskTypetMapper;

    @Override
    public TaskType findTaskTypeByDeployIdAndTypeMark(TaskType taskType) {
        // The same object is both the input and the query parameter, so the caller fills in the
        // fields the query needs before calling.
        return taskTypetMapper.findTaskTypeByDeployIdAndTypeMark(taskType);
    }

    
}
