/*
 * Data access for TaskType records, adding a single-row lookup driven by fields of a probe
 * TaskType.
 */
package com.sydanex.jdone.modules.task.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.task.entity.TaskType;

public interface TaskTypeMapper extends IBaseDao<TaskType>{
	
	TaskType findTaskTypeByDeployIdAndTypeMark(TaskType taskType);
}
