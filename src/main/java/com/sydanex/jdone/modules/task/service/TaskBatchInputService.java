/*
 * Service contract for TaskBatchInput records, combining the base CRUD service with a delete of
 * the rows that belong to a task id.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskBatchInputMapper;
import com.sydanex.jdone.modules.task.entity.TaskBatchInput;

public interface TaskBatchInputService extends IBaseService<TaskBatchInputMapper,TaskBatchInput>{

	void deleteByTaskId(String id);
	
}
