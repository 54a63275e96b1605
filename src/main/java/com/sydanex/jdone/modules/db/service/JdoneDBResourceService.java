package com.sydanex.jdone.modules.db.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResourceMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBResource;

/**
 * 功能：数据库资源库_数据资源概要表<br>
 */
public interface JdoneDBResourceService extends IBaseService<JdoneDBResourceMapper, JdoneDBResource> {

    /**
     * 根据分组ID修改资源
     * @param resGroup
     */
    void updateGroupData(JdoneDBResGroup resGroup);

    /**
     * 根据资源源ID删除资源
     * @param sourceId
     * @return
     */
    int deleteBySourceId(String sourceId);
}
