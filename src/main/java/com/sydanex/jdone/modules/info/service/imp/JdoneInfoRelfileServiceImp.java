/*
 * Related-file service that runs the mapper's paged query and converts its MyBatis page to the
 * framework's generic type.
 */
package com.sydanex.jdone.modules.info.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.info.dao.JdoneInfoRelfileMapper;
import com.sydanex.jdone.modules.info.entity.JdoneInfoRelfile;
import com.sydanex.jdone.modules.info.service.JdoneInfoRelfileService;

import java.util.Map;

public class JdoneInfoRelfileServiceImp extends BaseService<JdoneInfoRelfileMapper, JdoneInfoRelfile>
		implements JdoneInfoRelfileService {
	
	@Override
	public PageDataResultSet<Map<String, Object>> getListPageData(int pageNo, int pageSize, Object param,
			String orderBy) {
		// baseDao, inherited from BaseService, is typed as this mapper, so no cast is needed.
		MybatisPageDataResultSet<Map<String, Object>> mybatisPageData = baseDao.selectListData(pageNo, pageSize, param, orderBy);
		// A null page passes through as null rather than failing on the convert call.
		return mybatisPageData == null ? null : mybatisPageData.convert2PageDataResultSet();
	}

}
