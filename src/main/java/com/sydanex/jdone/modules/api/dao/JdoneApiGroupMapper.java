/*
 * MyBatis mapper for JdoneApiGroup records with CRUD by string id. It also lists the groups that
 * have a given parent id and fetches a single group by its mark.
 */
package com.sydanex.jdone.modules.api.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.api.entity.JdoneApiGroup;

import java.util.List;

public interface JdoneApiGroupMapper extends IBaseDao<JdoneApiGroup>{
    @Override
    int deleteByPrimaryKey(String id);

    int insert(JdoneApiGroup record);

    JdoneApiGroup selectByPrimaryKey(String id);

    List<JdoneApiGroup> selectAll();

    int updateByPrimaryKey(JdoneApiGroup record);
    
    List<JdoneApiGroup> findApiGroups(String parentId);
    
    JdoneApiGroup findApiGroupMark(String mark);
}
