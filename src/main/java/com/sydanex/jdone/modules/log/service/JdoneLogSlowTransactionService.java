package com.sydanex.jdone.modules.log.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.log.dao.JdoneLogSlowTransactionMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowTransaction;

import java.util.List;
import java.util.Map;

/**
 * 慢事务监测Service
 */
public interface JdoneLogSlowTransactionService extends IBaseService<JdoneLogSlowTransactionMapper, JdoneLogSlowTransaction> {

	void saveBatch(List<JdoneLogSlowTransaction> dataList);

	PageDataResultSet<JdoneLogSlowTransaction> selectByParamMap(int page, int rows, Map<String, Object> paramObject, String orderBy);
}
