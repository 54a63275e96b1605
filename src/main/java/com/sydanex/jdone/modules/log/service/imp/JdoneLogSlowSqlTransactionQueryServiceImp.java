/*
 * Reads slow SQL and slow transaction records for a given time string, with each method passing
 * the string unchanged to the injected query mapper and returning its list as is.
 */
package com.sydanex.jdone.modules.log.service.imp;

import com.sydanex.jdone.modules.log.dao.JdoneLogSlowSqlTransactionQueryMapper;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowSql;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowTransaction;
import com.sydanex.jdone.modules.log.service.JdoneLogSlowSqlTransactionQueryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service-实现类
 *
 */
@Service
public class JdoneLogSlowSqlTransactionQueryServiceImp implements
        JdoneLogSlowSqlTransactionQueryService {

    /**
     * Filled in by Spring field injection, and both lookup methods rely on it being set before
     * they run.
     */
    @Autowired
    private JdoneLogSlowSqlTransactionQueryMapper queryDao;

    @Override
    public List<JdoneLogSlowSql> findSqlAll(String time) {
        return queryDao.findSqlAll(time);
    }

    @Override
    public List<JdoneLogSlowTransaction> findTransactionAll(String time) {
        return queryDao.findTransactionAll(time);
    }
}
