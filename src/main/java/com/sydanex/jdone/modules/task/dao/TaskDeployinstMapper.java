/*
 * Data access for TaskDeployinst records, using only the inherited base DAO operations.
 */
package com.sydanex.jdone.modules.task.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.task.entity.TaskDeployinst;

public interface TaskDeployinstMapper extends IBaseDao<TaskDeployinst>{

}
