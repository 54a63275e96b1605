/*
 * Base persistence for recorded slow-SQL rows, with batch insert and paged filtered lookup.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowSql;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 慢SQL监测Mapper接口
 * 
 *
 */
public interface JdoneLogSlowSqlMapper extends IBaseDao<JdoneLogSlowSql> {
    void insertBatch(List<JdoneLogSlowSql> logs);

    /**
     * The params map is bound as param, so the mapped SQL refers to its filters under that name,
     * while pageNo, pageSize and orderBy pick the page and sort.
     */
    public MybatisPageDataResultSet<JdoneLogSlowSql> selectByParamMap(@Param("pageNo") int pageNo,
                                                       @Param("pageSize") int pageSize,
                                                       @Param("param") Map<String, Object> params, @Param("orderBy") String orderBy);
}
