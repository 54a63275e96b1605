/*
 * MyBatis mapper for JdoneApiInner records with CRUD by string id. It also fetches a single record
 * by its mark and lists every record that belongs to a given group id.
 */
package com.sydanex.jdone.modules.api.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.api.entity.JdoneApiInner;

import java.util.List;

public interface JdoneApiInnerMapper extends IBaseDao<JdoneApiInner>{
    @Override
    int deleteByPrimaryKey(String id);

    int insert(JdoneApiInner record);

    JdoneApiInner selectByPrimaryKey(String id);

    List<JdoneApiInner> selectAll();

    int updateByPrimaryKey(JdoneApiInner record);
    
    JdoneApiInner getApiInnerBymark(String mark);
    
    List<JdoneApiInner> findbygroupId(String groupId);
    
}
