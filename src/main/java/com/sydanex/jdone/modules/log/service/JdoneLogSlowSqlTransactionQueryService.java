/*
 * Standalone query contract, with no base service or mapper, that returns slow SQL and slow
 * transaction lists for a time String.
 */
package com.sydanex.jdone.modules.log.service;

import com.sydanex.jdone.modules.log.entity.JdoneLogSlowSql;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowTransaction;

import java.util.List;

/**
 * 独立监测慢SQL与慢事务Service
 */
public interface JdoneLogSlowSqlTransactionQueryService {

	List<JdoneLogSlowSql> findSqlAll(String time);

	List<JdoneLogSlowTransaction> findTransactionAll(String time);
}
