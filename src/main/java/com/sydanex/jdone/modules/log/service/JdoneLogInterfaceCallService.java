/*
 * Service contract for interface call logs that adds batch saving and a paged query.
 */
package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogInterfaceCallMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogInterfaceCall;

import java.util.List;
import java.util.Map;

/**
 * 接口调用明细Service
 */
public interface JdoneLogInterfaceCallService extends IBaseService<JdoneLogInterfaceCallMapper, JdoneLogInterfaceCall> {

	void saveBatch(List<JdoneLogInterfaceCall> dataList);

	/**
	 * Takes page and rows as ints, filter values keyed in paramObject and orderBy as a String, and
	 * returns a PageDataResultSet.
	 */
	PageDataResultSet<JdoneLogInterfaceCall> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy);
}
