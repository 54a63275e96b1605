/*
 * MyBatis mapper for cache business rows, with a lookup of one row by bizType.
 */
package com.sydanex.jdone.modules.cache.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheBiz;

/**
 * 缓存业务mybatis映射类
 *
 */
public interface JdoneCacheBizMapper extends IBaseDao<JdoneCacheBiz>{

	public JdoneCacheBiz findByBizType(String bizType);
	
}
