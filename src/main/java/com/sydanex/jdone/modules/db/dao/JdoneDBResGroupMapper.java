package com.sydanex.jdone.modules.db.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.db.entity.JdoneDBResGroup;

/**
 * 功能：数据库资源库_数据资源分组表<br>
 */
public interface JdoneDBResGroupMapper extends IBaseDao<JdoneDBResGroup> {

}
