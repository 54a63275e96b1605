package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskDeployinstMapper;
import com.sydanex.jdone.modules.task.entity.TaskDeployinst;
import com.sydanex.jdone.modules.task.service.TaskDeployinstService;

/**
* @ClassName: TaskDeployinstServiceImp
* @Description: TODO(job服务的实例信息服务实现类)
*/
public class TaskDeployinstServiceImp extends BaseService<TaskDeployinstMapper, TaskDeployinst> implements TaskDeployinstService {

}
