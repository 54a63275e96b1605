/*
 * Base persistence for operation log records, plus insertBatch for writing a list of them.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.log.entity.LogOperation;

import java.util.List;

/**
 * 操作日志MAPPER接口
 * 
 *
 */
public interface LogOperationMapper extends IBaseDao<LogOperation> {
	void insertBatch(List<LogOperation> logs);
}
