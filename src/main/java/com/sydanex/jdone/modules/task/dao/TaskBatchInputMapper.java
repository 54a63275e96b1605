/*
 * Data access for TaskBatchInput records, adding a delete by task id to the base DAO.
 */
package com.sydanex.jdone.modules.task.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.task.entity.TaskBatchInput;

public interface TaskBatchInputMapper extends IBaseDao<TaskBatchInput>{

	void deleteByTaskId(String taskId);

}
