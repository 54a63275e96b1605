/*
 * MyBatis mapper for JdoneApiFieldParam records with CRUD by string id. It can also list the
 * entries for one API id and find entries by name within an API, where name is passed before
 * apiId.
 */
package com.sydanex.jdone.modules.api.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.api.entity.JdoneApiFieldParam;

import java.util.List;

public interface JdoneApiFieldParamMapper extends IBaseDao<JdoneApiFieldParam>{
    @Override
    int deleteByPrimaryKey(String id);

    int insert(JdoneApiFieldParam record);

    JdoneApiFieldParam selectByPrimaryKey(String id);

    List<JdoneApiFieldParam> selectAll();

    int updateByPrimaryKey(JdoneApiFieldParam record);
    
    List<JdoneApiFieldParam> getParamNameByApiId(String apiId);
    
    List<JdoneApiFieldParam> findByname(String name, String apiId);
    
    
}
