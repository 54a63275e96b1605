package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.LogOperationMapper;
import com.sydanex.jdone.modules.log.entity.LogOperation;

import java.util.List;

/**
 * 操作日志Service
 */
public interface LogOperationService extends IBaseService<LogOperationMapper, LogOperation> {

	void saveBatch(List<LogOperation> dataList);
}
