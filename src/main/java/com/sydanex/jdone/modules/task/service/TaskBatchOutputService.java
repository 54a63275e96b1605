/*
 * Service contract for TaskBatchOutput records, combining the base CRUD service with a delete of
 * the rows that belong to a task id.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskBatchOutputMapper;
import com.sydanex.jdone.modules.task.entity.TaskBatchOutput;

public interface TaskBatchOutputService extends IBaseService<TaskBatchOutputMapper,TaskBatchOutput>{

	void deleteByTaskId(String id);

}
