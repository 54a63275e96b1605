/*
 * Base persistence for recorded slow-transaction rows, with batch insert and paged filtered
 * lookup.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowTransaction;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 慢事务监测Mapper接口
 * 
 *
 */
public interface JdoneLogSlowTransactionMapper extends IBaseDao<JdoneLogSlowTransaction> {

    /**
     * Inserts every record of the given list through one mapper call.
     */
    void insertBatch(List<JdoneLogSlowTransaction> logs);

    /**
     * pageNo and pageSize pick the page, param carries named filter values, and orderBy is the
     * sort text, each bound under its own name.
     */
    public MybatisPageDataResultSet<JdoneLogSlowTransaction> selectByParamMap(@Param("pageNo") int pageNo,
                                                              @Param("pageSize") int pageSize,
                                                              @Param("param") Map<String, Object> param,
                                                              @Param("orderBy") String orderBy);
}
