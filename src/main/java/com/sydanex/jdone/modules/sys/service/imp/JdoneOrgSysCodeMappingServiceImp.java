/*
 * Service for organization-to-system code mappings, where each method passes its arguments
 * straight to the inherited mapper and returns its result unchanged.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneOrgSysCodeMappingMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneOrgSysCodeMapping;
import com.sydanex.jdone.modules.sys.service.JdoneOrgSysCodeMappingService;

import java.util.List;

public class JdoneOrgSysCodeMappingServiceImp extends BaseService<JdoneOrgSysCodeMappingMapper,JdoneOrgSysCodeMapping> implements JdoneOrgSysCodeMappingService {

	@Override
	public JdoneOrgSysCodeMapping findByOrgCode(String orgCode) {
		return baseDao.selectByOrgCode(orgCode);
	}

	@Override
	public List<JdoneOrgSysCodeMapping> findBySysCodeSuffix(String sysCode,String codeSuffix) {
		return baseDao.selectBySysCodeSuffix(sysCode,codeSuffix);
	}

	/**
	 * Hands the whole list to one mapper batch insert rather than inserting row by row; how a null
	 * or empty list behaves depends on that mapper statement.
	 */
	@Override
	public void saveBatch(List<JdoneOrgSysCodeMapping> dataList) {
		baseDao.insertBatch(dataList);
	}

}
