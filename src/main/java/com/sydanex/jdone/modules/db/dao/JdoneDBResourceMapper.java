package com.sydanex.jdone.modules.db.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBResource;

/**
 * 功能：数据库资源库_数据资源概要表<br>
 */
public interface JdoneDBResourceMapper extends IBaseDao<JdoneDBResource> {

    /**
     * 根据分组ID修改资源
     * @param resGroup
     * @return
     */
    int updateGroupRes(JdoneDBResGroup resGroup);
}
