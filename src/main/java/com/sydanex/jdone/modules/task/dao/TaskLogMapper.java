/*
 * Data access for TaskLog records through the inherited base DAO operations.
 */
package com.sydanex.jdone.modules.task.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.task.entity.TaskLog;

public interface TaskLogMapper extends IBaseDao<TaskLog>{

}
