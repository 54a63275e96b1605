/*
 * Thin service layer over the API authorization mapper; each query method passes its arguments
 * unchanged to the injected mapper and returns the mapper's result as is.
 */
package com.sydanex.jdone.modules.api.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiAuthinfoMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiAuthinfo;
import com.sydanex.jdone.modules.api.service.JdoneApiAuthinfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneApiAuthinfoServiceImp extends BaseService<JdoneApiAuthinfoMapper, JdoneApiAuthinfo> implements JdoneApiAuthinfoService{

	/**
	 * All three queries go through this Spring-injected field, so it must be set before any call.
	 */
	@Autowired
	JdoneApiAuthinfoMapper  apiAuthinfoMapper;
	
	@Override
	public JdoneApiAuthinfo selectByApiAuthinfo(String apiId,String snNo) {
		// Lookup by API id and serial number; the next method looks up by API mark instead.
		return apiAuthinfoMapper.selectByApiAuthinfo(apiId,snNo);
	}

	@Override
	public JdoneApiAuthinfo selectApiAuthinfo(String apiMark, String snNo) {
		return apiAuthinfoMapper.selectApiAuthinfo(apiMark,snNo);
	}

	@Override
	public List<JdoneApiAuthinfo> findByapiMarks(JdoneApiAuthinfo apiAuthinfo) {
		return apiAuthinfoMapper.findByapiMarks(apiAuthinfo);
	}

}
