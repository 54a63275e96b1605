/*
 * Service contract for TaskUploadRecord records, bound to its mapper and offering only the
 * inherited base operations.
 */
package com.sydanex.jdone.modules.task.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.task.dao.TaskUploadRecordMapper;
import com.sydanex.jdone.modules.task.entity.TaskUploadRecord;

public interface TaskUploadRecordService extends IBaseService<TaskUploadRecordMapper, TaskUploadRecord>{
}
