/*
 * Service contract for TaskType records, adding a lookup of a single type based on a deploy id and
 * a type mark.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskTypeMapper;
import com.sydanex.jdone.modules.task.entity.TaskType;

public interface TaskTypeService extends IBaseService<TaskTypeMapper,TaskType>{
	
	/**
	 * The fields set on the passed TaskType act as the search criteria.
	 */
	TaskType findTaskTypeByDeployIdAndTypeMark(TaskType taskType);
}
