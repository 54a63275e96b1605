/*
 * Service contract for TaskExeStrategy records, adding a lookup of the single strategy stored for
 * a task id.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskExeStrategyMapper;
import com.sydanex.jdone.modules.task.entity.TaskExeStrategy;

public interface TaskExeStrategyService extends IBaseService<TaskExeStrategyMapper,TaskExeStrategy>{

	/**
	 * Returns one strategy object for the task id.
	 */
	TaskExeStrategy selectByTaskId(String taskId);
}
