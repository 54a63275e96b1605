/*
 * MyBatis mapper for JdoneApiFieldRtn records with CRUD by string id. It can also list all entries
 * for one API id and look entries up by name inside an API, where name comes first and apiId
 * second.
 */
package com.sydanex.jdone.modules.api.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.api.entity.JdoneApiFieldRtn;

import java.util.List;

public interface JdoneApiFieldRtnMapper extends IBaseDao<JdoneApiFieldRtn>{
    @Override
    int deleteByPrimaryKey(String id);

    int insert(JdoneApiFieldRtn record);

    JdoneApiFieldRtn selectByPrimaryKey(String id);

    List<JdoneApiFieldRtn> selectAll();

    int updateByPrimaryKey(JdoneApiFieldRtn record);
    
    List<JdoneApiFieldRtn> getApiFieldRtns(String apiId);
    
    List<JdoneApiFieldRtn> findByname(String name, String apiId);
}
