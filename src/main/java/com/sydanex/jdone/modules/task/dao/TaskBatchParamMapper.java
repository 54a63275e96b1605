/*
 * Data access for TaskBatchParam records, adding a delete by task id to the base DAO.
 */
package com.sydanex.jdone.modules.task.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.task.entity.TaskBatchParam;

public interface TaskBatchParamMapper extends IBaseDao<TaskBatchParam>{
	
	void deleteByTaskId(String taskId);
}
