package com.sydanex.jdone.modules.task.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.task.dao.TaskUploadRecordMapper;
import com.sydanex.jdone.modules.task.entity.TaskUploadRecord;
import com.sydanex.jdone.modules.task.service.TaskUploadRecordService;

/**
* @ClassName: TaskUploadRecordServiceImp
*/
public class TaskUploadRecordServiceImp extends BaseService<TaskUploadRecordMapper,TaskUploadRecord> implements TaskUploadRecordService{

}
