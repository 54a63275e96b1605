/*
 * Service for task execution strategies. Its generic operations come from BaseService, and
 * selectByTaskId returns the single strategy the mapper finds for a task id, which
 * JdoneTaskManager reads to get a job's cron expression.
 */
package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskExeStrategyMapper;
import com.sydanex.jdone.modules.task.entity.TaskExeStrategy;
import com.sydanex.jdone.modules.task.service.TaskExeStrategyService;

import org.springframework.beans.factory.annotation.Autowired;

/**
* @ClassName: TaskExeStrategyServiceImp
* @Description: TODO(任务执行策略服务实现类)
*/
public class TaskExeStrategyServiceImp extends BaseService<TaskExeStrategyMapper, TaskExeStrategy> implements TaskExeStrategyService{


    /**
     * Injected by Spring and used only for the task-id lookup below.
     */
    @Autowired
    private TaskExeStrategyMapper taskExeStrategyMapper;
    
    @Override
    public TaskExeStrategy selectByTaskId(String taskId) {
        // The mapper's result is returned as it is, with no default filled in.
        return taskExeStrategyMapper.selectByTaskId(taskId);
    }
}
