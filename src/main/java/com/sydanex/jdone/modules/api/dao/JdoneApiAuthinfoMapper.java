/*
 * MyBatis mapper for JdoneApiAuthinfo records, with CRUD by string id, two lookups by API mark and
 * app key, and a list query filtered by a sample record. Both two-argument selects take the API
 * mark first.
 */
package com.sydanex.jdone.modules.api.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.api.entity.JdoneApiAuthinfo;

import java.util.List;

public interface JdoneApiAuthinfoMapper extends IBaseDao<JdoneApiAuthinfo>{
    @Override
    int deleteByPrimaryKey(String id);

    int insert(JdoneApiAuthinfo record);

    JdoneApiAuthinfo selectByPrimaryKey(String id);

    List<JdoneApiAuthinfo> selectAll();

    int updateByPrimaryKey(JdoneApiAuthinfo record);
    
    JdoneApiAuthinfo selectByApiAuthinfo(String apiMark, String appKey);
    
    JdoneApiAuthinfo selectApiAuthinfo(String apiMark, String appKey);
    
    List<JdoneApiAuthinfo> findByapiMarks(JdoneApiAuthinfo authinfo);
}
