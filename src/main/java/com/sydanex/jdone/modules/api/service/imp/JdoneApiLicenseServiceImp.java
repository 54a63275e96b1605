package com.sydanex.jdone.modules.api.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiLicenseMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiLicense;
import com.sydanex.jdone.modules.api.service.JdoneApiLicenseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Adds one query on top of the generic base service operations.
 */
public class JdoneApiLicenseServiceImp extends BaseService<JdoneApiLicenseMapper, JdoneApiLicense> implements JdoneApiLicenseService{

	@Autowired
	private JdoneApiLicenseMapper apiLicenseMapper;
	
	@Override
	public List<JdoneApiLicense> findApiLicenses() {
		// Takes no arguments, so the mapper query alone decides which licenses are returned and in
		// what order.
		return apiLicenseMapper.findApiLicenses();
	}

}
