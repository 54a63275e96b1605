/*
 * Service contract for TaskDeployinst records, bound to its mapper and offering only the inherited
 * base operations.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskDeployinstMapper;
import com.sydanex.jdone.modules.task.entity.TaskDeployinst;

public interface TaskDeployinstService extends IBaseService<TaskDeployinstMapper,TaskDeployinst>{
	
}
