package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskDeployMapper;
import com.sydanex.jdone.modules.task.entity.TaskDeploy;
import com.sydanex.jdone.modules.task.service.TaskDeployService;

/**
* @ClassName: TaskDeployServiceImp
*/
public class TaskDeployServiceImp extends BaseService<TaskDeployMapper, TaskDeploy> implements TaskDeployService {

}
