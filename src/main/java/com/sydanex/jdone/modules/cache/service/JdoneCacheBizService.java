/*
 * Declares the service contract for cache business records: the generic base service operations
 * plus a lookup of one record by its business type.
 */
package com.sydanex.jdone.modules.cache.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.cache.dao.JdoneCacheBizMapper;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheBiz;

public abstract interface JdoneCacheBizService extends IBaseService<JdoneCacheBizMapper, JdoneCacheBiz> {
	/**
	 * 根据缓存类型获取缓存业务
	 * @param bizType
	 * @return
	 */
	public JdoneCacheBiz findByBizType(String bizType);
}
