/*
 * Declares the cache container service: generic base operations, id-based loaders that return
 * either the container or just its name, and a method that reads the name from a given container.
 */
package com.sydanex.jdone.modules.cache.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.cache.dao.JdoneCacheContainerMapper;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheContainer;

public abstract interface JdoneCacheContainerService extends IBaseService<JdoneCacheContainerMapper, JdoneCacheContainer> {

	JdoneCacheContainer getContainerCache(String id);
	
	String testCache(String id);
	
	JdoneCacheContainer getContainerDic(String id);
	
	String testDic(String id);
	
	String findCacheContainer(JdoneCacheContainer cont);
	
}
