/*
 * Base persistence for exception log records, plus insertBatch for writing a list of them.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.log.entity.LogException;

import java.util.List;

/**
 * 异常日志MAPPER接口
 * 
 *
 */
public interface LogExceptionMapper extends IBaseDao<LogException> {
	void insertBatch(List<LogException> logs);
}
