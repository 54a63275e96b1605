/*
 * Base persistence for internal slow-SQL log records, with batch insert and paged search.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.log.entity.LogSqlexcute;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 程序内部慢SQL日志MAPPER接口
 * 
 *
 */
public interface LogSqlexcuteMapper extends IBaseDao<LogSqlexcute> {

	void insertBatch(List<LogSqlexcute> logs);

	/**
	 * Each argument is bound under its own name for the mapped SQL: id, appName, moduleName,
	 * begin, end and excuteResult are filter values, and pageNo and pageSize pick the page.
	 */
	public MybatisPageDataResultSet<LogSqlexcute> findLogSqlAllByParams(@Param("id")String id,
																		@Param("appName")String appName,
																		@Param("moduleName")String moduleName,
																		@Param("begin")String begin,
																		@Param("end")String end,
																		@Param("excuteResult")String excuteResult,
																		@Param("pageNo")int pageNo,
																		@Param("pageSize")int pageSize);

}
