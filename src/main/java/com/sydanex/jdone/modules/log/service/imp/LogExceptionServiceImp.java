/*
 * Writes exception log records in bulk, passing the whole list to the inherited baseDao's
 * insertBatch in one call with no filtering or checks of its own.
 */
package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.LogExceptionMapper;
import com.sydanex.jdone.modules.log.entity.LogException;
import com.sydanex.jdone.modules.log.service.LogExceptionService;

import java.util.List;

/**
 * Service-实现类
 *
 */
public class LogExceptionServiceImp extends BaseService<LogExceptionMapper, LogException> implements LogExceptionService {

	@Override
	public void saveBatch(List<LogException> dataList) {
		this.baseDao.insertBatch(dataList);
	}

}
