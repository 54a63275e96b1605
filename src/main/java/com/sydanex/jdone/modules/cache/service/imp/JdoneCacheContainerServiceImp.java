/*
 * Implements the cache container service on the generic base service. Each method prints a trace
 * line to standard output, then either loads a container through findById or reads the one it is
 * given. It returns the container or its container name, and getContainerCache and getContainerDic
 * also pass the loaded container to findCacheContainer.
 */
package com.sydanex.jdone.modules.cache.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.cache.dao.JdoneCacheContainerMapper;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheContainer;
import com.sydanex.jdone.modules.cache.service.JdoneCacheContainerService;
import com.sydanex.jdone.modules.com.dic.service.JdoneComDicCodeService;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneCacheContainerServiceImp extends BaseService<JdoneCacheContainerMapper, JdoneCacheContainer>
		implements JdoneCacheContainerService {
	@Autowired
	private JdoneComDicCodeService codeService;

	@Override
	public JdoneCacheContainer getContainerCache(String id) {
		System.out.println("@Cacheable注解方法getContainerCache被调用啦。。。。。");
		JdoneCacheContainer cont = findById(id);
		findCacheContainer(cont);
		return cont;
	}

	@Override
	public String testCache(String id) {
		System.out.println("@Cacheable注解方法testCache被调用啦。。。。。");
		// The id must match a stored container: a null result makes the getContainerName call
		// below throw NullPointerException.
		JdoneCacheContainer cont = findById(id);

		return cont.getContainerName();
	}

	@Override
	public JdoneCacheContainer getContainerDic(String id) {
		System.out.println("@Cacheable注解方法getContainerDic被调用啦。。。。。");
		JdoneCacheContainer cont = findById(id);
		findCacheContainer(cont);
		return cont;
	}

	@Override
	public String testDic(String id) {
		System.out.println("@Cacheable注解方法testDic被调用啦。。。。。");
		JdoneCacheContainer cont = findById(id);

		return cont.getContainerName();
	}

	@Override
	public String findCacheContainer(JdoneCacheContainer cont) {
		System.out.println("@Cacheable注解方法findCacheContainer被调用啦。。。。。");

		// cont must be non-null; only its container name is read.
		return cont.getContainerName();
	}

}
