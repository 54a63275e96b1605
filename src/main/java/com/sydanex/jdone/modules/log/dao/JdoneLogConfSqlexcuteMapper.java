/*
 * Base persistence for slow-SQL configuration, plus selectByBySqlMark for fetching the
 * configuration rows that match a given sqlmark.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.log.entity.JdoneLogConfSqlexcute;

import java.util.List;

/**
 * 慢SQL配置信息Mapper接口
 * 
 *
 */
public interface JdoneLogConfSqlexcuteMapper  extends IBaseDao<JdoneLogConfSqlexcute> {
    public List<JdoneLogConfSqlexcute> selectByBySqlMark(String sqlmark);
}
