/*
 * Service contract for TaskParam records, combining the base CRUD service with a delete of the
 * parameters of a task id.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskParamMapper;
import com.sydanex.jdone.modules.task.entity.TaskParam;

public interface TaskParamService extends IBaseService<TaskParamMapper,TaskParam>{

	void deleteByTaskId(String taskId);
}
