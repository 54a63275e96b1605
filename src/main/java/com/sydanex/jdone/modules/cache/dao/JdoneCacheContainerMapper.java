package com.sydanex.jdone.modules.cache.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheContainer;

/**
 * 缓存容器MYBATIS映射类
 *
 */
public interface JdoneCacheContainerMapper extends IBaseDao<JdoneCacheContainer>{

}
