/*
 * Service contract for TaskBatchinst records, bound to its mapper and offering only the inherited
 * base operations.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskBatchinstMapper;
import com.sydanex.jdone.modules.task.entity.TaskBatchinst;

public interface TaskBatchinstService extends IBaseService<TaskBatchinstMapper, TaskBatchinst>{

}
