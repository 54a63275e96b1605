package com.sydanex.frwsServer.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.frwsServer.entity.FrwsGroup;

/**
 * 服务器分组
 */
public interface FrwsGroupMapper extends IBaseDao<FrwsGroup> {
}
