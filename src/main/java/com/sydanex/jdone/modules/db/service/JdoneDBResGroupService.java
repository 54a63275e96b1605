package com.sydanex.jdone.modules.db.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.db.dao.JdoneDBResGroupMapper;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;

import java.util.List;
import java.util.Map;

/**
 * 功能：数据库资源库_数据资源分组表<br>
 */
public interface JdoneDBResGroupService extends IBaseService<JdoneDBResGroupMapper, JdoneDBResGroup> {

    /**
     * 生成资源树并返回
     * @return
     */
    List<Map<String, Object>> getResGroupTree();

    /**
     * 更新下级分组
     * @param resGroup
     * @return
     */
    int updateGroupAndChild(JdoneDBResGroup resGroup);

}
