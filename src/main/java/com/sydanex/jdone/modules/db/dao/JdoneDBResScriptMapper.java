package com.sydanex.jdone.modules.db.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;
import com.sydanex.jdone.modules.db.entity.JdoneDBResScript;

/**
 * 功能：数据库资源库_自定义SQL保存表<br>
 */
public interface JdoneDBResScriptMapper extends IBaseDao<JdoneDBResScript> {

    /**
     * 将脚本转移到新的分组
     * @param resGroup
     * @return
     */
    int updateGroupScript(JdoneDBResGroup resGroup);
}
