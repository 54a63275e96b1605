/*
 * Data access for TaskParam records, adding a delete by task id to the base DAO.
 */
package com.sydanex.jdone.modules.task.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.task.entity.TaskParam;

public interface TaskParamMapper extends IBaseDao<TaskParam>{
	
	void deleteByTaskId(String taskId);

}
