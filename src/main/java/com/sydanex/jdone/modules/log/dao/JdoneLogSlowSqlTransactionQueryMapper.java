/*
 * Two queries return slow-SQL and slow-transaction rows for a threshold string bound as time;
 * LogSlowDataTimerTask passes its configured value or "1s".
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.jdone.modules.log.entity.JdoneLogSlowSql;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowTransaction;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 独立监测慢SQL与慢事务接口
 *
 */
@Repository
public interface JdoneLogSlowSqlTransactionQueryMapper {

    List<JdoneLogSlowSql> findSqlAll(@Param("time") String time);
    List<JdoneLogSlowTransaction> findTransactionAll(@Param("time") String time);

}
