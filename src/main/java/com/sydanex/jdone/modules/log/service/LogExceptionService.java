package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.LogExceptionMapper;
import com.sydanex.jdone.modules.log.entity.LogException;

import java.util.List;

/**
 * 异常日志Service
 */
public interface LogExceptionService extends IBaseService<LogExceptionMapper, LogException> {

	void saveBatch(List<LogException> dataList);
}
