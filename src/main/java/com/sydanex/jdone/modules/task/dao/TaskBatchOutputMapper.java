/*
 * Data access for TaskBatchOutput records, which extends the generic base DAO with a delete keyed
 * by task id.
 */
package com.sydanex.jdone.modules.task.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.task.entity.TaskBatchOutput;

public interface TaskBatchOutputMapper extends IBaseDao<TaskBatchOutput>{

	void deleteByTaskId(String taskId);

}
