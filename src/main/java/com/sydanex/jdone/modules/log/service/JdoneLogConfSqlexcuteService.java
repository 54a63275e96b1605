package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogConfSqlexcuteMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfSqlexcute;

import java.util.List;

/**
 * 慢SQL日志配置Service
 */
public interface JdoneLogConfSqlexcuteService extends IBaseService<JdoneLogConfSqlexcuteMapper, JdoneLogConfSqlexcute> {

	/** The rules whose sqlMark is the statement id or a prefix of it (a mapper or package). */
	List<JdoneLogConfSqlexcute> findBySqlMark(String sqlMark);
}
