/*
 * Service contract for TaskLog records, bound to its mapper and offering only the inherited base
 * operations.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskLogMapper;
import com.sydanex.jdone.modules.task.entity.TaskLog;

public interface TaskLogService extends IBaseService<TaskLogMapper,TaskLog>{

}
