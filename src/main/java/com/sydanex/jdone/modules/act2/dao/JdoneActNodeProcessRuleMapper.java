package com.sydanex.jdone.modules.act2.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.act2.entity.JdoneActNodeProcessRule;

import java.util.List;

/**
 * The base CRUD methods are redeclared with their int results, which MyBatis fills with
 * affected-row counts for inserts, updates and deletes. selectAll returns every rule row.
 */
public interface JdoneActNodeProcessRuleMapper extends IBaseDao<JdoneActNodeProcessRule> {
    @Override
    int deleteByPrimaryKey(String id);

    int insert(JdoneActNodeProcessRule record);

    JdoneActNodeProcessRule selectByPrimaryKey(String id);

    List<JdoneActNodeProcessRule> selectAll();

    int updateByPrimaryKey(JdoneActNodeProcessRule record);
}
