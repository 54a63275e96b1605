package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogConfSqlexcuteMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfSqlexcute;
import com.sydanex.jdone.modules.log.service.JdoneLogConfSqlexcuteService;

import java.util.List;

/**
 * 慢SQL日志配置Service-实现类
 */
public class JdoneLogConfSqlexcuteServiceImp extends BaseService<JdoneLogConfSqlexcuteMapper, JdoneLogConfSqlexcute> implements JdoneLogConfSqlexcuteService {

	@Override
	public List<JdoneLogConfSqlexcute> findBySqlMark(String sqlMark) {
		return baseDao.selectByBySqlMark(sqlMark);
	}
}
