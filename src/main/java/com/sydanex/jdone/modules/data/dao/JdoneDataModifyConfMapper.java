/*
 * MyBatis DAO for data-change configuration rows, adding a lookup of one configuration by business
 * type.
 */
package com.sydanex.jdone.modules.data.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.data.entity.JdoneDataModifyConf;

public interface JdoneDataModifyConfMapper extends IBaseDao<JdoneDataModifyConf> {
    JdoneDataModifyConf findByBizType(String bizType);
}
