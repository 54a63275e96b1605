/*
 * Region service whose query and delete calls pass the region object straight to the mapper as its
 * filter, while the other operations come from BaseService.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysRegionMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRegion;
import com.sydanex.jdone.modules.sys.service.JdoneSysRegionService;

import java.util.List;
import java.util.Map;

public class JdoneSysRegionServiceImp extends BaseService<JdoneSysRegionMapper, JdoneSysRegion> implements JdoneSysRegionService {

	@Override
	public List<Map<String, Object>> findByParam(JdoneSysRegion region) {
		// Rows come back as column maps rather than entities.
		return baseDao.findByParam(region);
	}


	@Override
	public void deleteByParam(JdoneSysRegion region) {
		baseDao.deleteByParam(region);
	}
}
