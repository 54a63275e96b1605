package com.sydanex.jdone.modules.cache.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheConnector;

/**
 * 缓存连接器mybatis映射类
 *
 */
public interface JdoneCacheConnectorMapper extends IBaseDao<JdoneCacheConnector>{
}
