/*
 * MyBatis mapper for JdoneApiOuter records with CRUD by string id. It also fetches one record by
 * its mark and lists every record belonging to a given group id.
 */
package com.sydanex.jdone.modules.api.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.api.entity.JdoneApiOuter;

import java.util.List;

public interface JdoneApiOuterMapper extends IBaseDao<JdoneApiOuter>{
    @Override
    int deleteByPrimaryKey(String id);

    int insert(JdoneApiOuter record);

    JdoneApiOuter selectByPrimaryKey(String id);

    List<JdoneApiOuter> selectAll();

    int updateByPrimaryKey(JdoneApiOuter record);
    
    JdoneApiOuter findbyMark(String mark);
    
    List<JdoneApiOuter> findbygroupId(String groupId);
}
