/*
 * Stores SQL execution log records in bulk and searches them by separate filter fields, returning
 * the results as the framework's generic page set.
 */
package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.LogSqlexcuteMapper;
import com.sydanex.jdone.modules.log.entity.LogSqlexcute;
import com.sydanex.jdone.modules.log.service.LogSqlexcuteService;

import java.util.List;

/**
 * Service-实现类
 *
 */
public class LogSqlexcuteServiceImp extends BaseService<LogSqlexcuteMapper, LogSqlexcute> implements LogSqlexcuteService {

	@Override
	public void saveBatch(List<LogSqlexcute> dataList) {
		this.baseDao.insertBatch(dataList);
	}
	
	@Override
	public PageDataResultSet<LogSqlexcute> findLogSqlAllByParams(String id, String appName, String moduleName, String begin, String end, String excuteResult, int page, int rows) {
		// Every filter, including the begin and end strings, goes to the mapper unparsed along
		// with page and rows, and a null result is returned as null rather than converted.
		MybatisPageDataResultSet<LogSqlexcute> mybatisPageData=this.baseDao.findLogSqlAllByParams(id, appName, moduleName, begin, end, excuteResult, page, rows);
		if(mybatisPageData==null)
		{
			return null;
		}
		return mybatisPageData.convert2PageDataResultSet();
	}

}
