/*
 * Service contract for slow SQL records that adds batch saving and a paged query.
 */
package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogSlowSqlMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowSql;

import java.util.List;
import java.util.Map;

/**
 * 慢SQL监测Service
 */
public interface JdoneLogSlowSqlService extends IBaseService<JdoneLogSlowSqlMapper, JdoneLogSlowSql> {

	void saveBatch(List<JdoneLogSlowSql> dataList);

	/**
	 * Takes page, rows, a keyed filter map and an orderBy String, and returns a PageDataResultSet.
	 */
	PageDataResultSet<JdoneLogSlowSql> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy);
}
