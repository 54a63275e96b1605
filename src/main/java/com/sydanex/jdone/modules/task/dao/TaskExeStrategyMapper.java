/*
 * Data access for TaskExeStrategy records, adding a lookup that returns a single strategy for a
 * task id.
 */
package com.sydanex.jdone.modules.task.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.task.entity.TaskExeStrategy;

public interface TaskExeStrategyMapper extends IBaseDao<TaskExeStrategy>{

	TaskExeStrategy selectByTaskId(String taskId);
}
