package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskBatchinstMapper;
import com.sydanex.jdone.modules.task.entity.TaskBatchinst;
import com.sydanex.jdone.modules.task.service.TaskBatchinstService;

/**
* @ClassName: TaskBatchinstServiceImp
* @Description: TODO(批任务实例信息服务实现类)
*/
public class TaskBatchinstServiceImp extends BaseService<TaskBatchinstMapper, TaskBatchinst> implements  TaskBatchinstService{

}
