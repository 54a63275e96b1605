package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.LogSqlexcuteMapper;
import com.sydanex.jdone.modules.log.entity.LogSqlexcute;

import java.util.List;

/**
 * 程序内部SQL执行日志Service
 */
public interface LogSqlexcuteService extends IBaseService<LogSqlexcuteMapper, LogSqlexcute> {

	void saveBatch(List<LogSqlexcute> dataList);

	PageDataResultSet<LogSqlexcute> findLogSqlAllByParams(String id, String appName, String moduleName, String begin, String end, String excuteResult, int page, int rows);
}
