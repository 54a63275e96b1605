/*
 * Service contract for TaskBatchParam records, combining the base CRUD service with a delete of
 * the rows that belong to a task id.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskBatchParamMapper;
import com.sydanex.jdone.modules.task.entity.TaskBatchParam;

public interface TaskBatchParamService extends IBaseService<TaskBatchParamMapper,TaskBatchParam>{

	void deleteByTaskId(String taskId);
	
}
