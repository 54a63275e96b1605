/*
 * Writes operation log records in bulk, but only while the log.operation.enable property is
 * switched on.
 */
package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.LogOperationMapper;
import com.sydanex.jdone.modules.log.entity.LogOperation;
import com.sydanex.jdone.modules.log.service.LogOperationService;

import java.util.List;

/**
 * Service-实现类
 *
 */
public class LogOperationServiceImp extends BaseService<LogOperationMapper, LogOperation> implements LogOperationService {


	@Override
	public void saveBatch(List<LogOperation> dataList) {
		// A missing property counts as false, and only the exact string "true" allows the insert,
		// so any other value, such as TRUE, silently drops the list.
		if ("true".equals(PropertiesManager.getProp("log.operation.enable", "false"))) {
			this.baseDao.insertBatch(dataList);
		}
	}

}
