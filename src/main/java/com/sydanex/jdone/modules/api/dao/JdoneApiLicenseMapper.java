/*
 * MyBatis mapper for JdoneApiLicense records. It offers the IBaseDao-style CRUD keyed by a string
 * id, plus findApiLicenses, which takes no arguments and returns a list.
 */
package com.sydanex.jdone.modules.api.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.api.entity.JdoneApiLicense;

import java.util.List;

public interface JdoneApiLicenseMapper extends IBaseDao<JdoneApiLicense>{
    @Override
    int deleteByPrimaryKey(String id);

    int insert(JdoneApiLicense record);

    JdoneApiLicense selectByPrimaryKey(String id);

    List<JdoneApiLicense> selectAll();

    int updateByPrimaryKey(JdoneApiLicense record);
    List<JdoneApiLicense> findApiLicenses();
}
