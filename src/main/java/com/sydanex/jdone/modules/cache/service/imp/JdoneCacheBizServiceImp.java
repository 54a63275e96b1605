/*
 * Implements the cache business service on the generic base service, guarding the business-type
 * lookup before it reaches the mapper.
 */
package com.sydanex.jdone.modules.cache.service.imp;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.cache.dao.JdoneCacheBizMapper;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheBiz;
import com.sydanex.jdone.modules.cache.service.JdoneCacheBizService;

public class JdoneCacheBizServiceImp extends BaseService<JdoneCacheBizMapper, JdoneCacheBiz> implements JdoneCacheBizService {

	@Override
	public JdoneCacheBiz findByBizType(String bizType) {
		// A null or empty type returns null without querying the mapper.
		if (StringUtils.isEmpty(bizType)) {
			return null;
		}
		return baseDao.findByBizType(bizType);
	}

}
