package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogConfSqlexcuteMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfSqlexcute;

/**
 * 慢SQL日志配置Service
 */
public interface JdoneLogConfSqlexcuteService extends IBaseService<JdoneLogConfSqlexcuteMapper, JdoneLogConfSqlexcute> {
}
