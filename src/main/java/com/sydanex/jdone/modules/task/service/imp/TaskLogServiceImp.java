package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskLogMapper;
import com.sydanex.jdone.modules.task.entity.TaskLog;
import com.sydanex.jdone.modules.task.service.TaskLogService;

/**
* @ClassName: TaskLogServiceImp
* @Description: TODO(任务执行日志信息)
*/
public class TaskLogServiceImp extends BaseService<TaskLogMapper, TaskLog> implements TaskLogService {

}
