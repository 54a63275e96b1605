/*
 * File version service that adds a lookup by info id, delegating straight to its mapper.
 */
package com.sydanex.jdone.modules.info.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoRelfileVersionMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfileVersion;
import com.sydanex.jdone.modules.info.service.JdoneInfoRelfileVersionService;

import java.util.List;

public class JdoneInfoRelfileVersionServiceImp extends BaseService<JdoneInfoRelfileVersionMapper, JdoneInfoRelfileVersion>
		implements JdoneInfoRelfileVersionService {

	@Override
	public List<JdoneInfoRelfileVersion> findByInfoId(String infoId) {
		// No checks or mapping happen here, so a null infoId and the result list both pass through
		// untouched.
		return baseDao.selectByInfoId(infoId);
	}
	
}
