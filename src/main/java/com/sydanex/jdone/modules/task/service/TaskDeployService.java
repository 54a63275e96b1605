/*
 * Service contract for TaskDeploy records, bound to its mapper and offering only the inherited
 * base operations.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskDeployMapper;
import com.sydanex.jdone.modules.task.entity.TaskDeploy;

public interface TaskDeployService extends IBaseService<TaskDeployMapper,TaskDeploy>{

}
