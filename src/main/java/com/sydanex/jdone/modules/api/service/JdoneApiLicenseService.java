/*
 * Declares the API license service: the generic base operations plus one query that returns the
 * list of license records.
 */
package com.sydanex.jdone.modules.api.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.api.dao.JdoneApiLicenseMapper;
import com.sydanex.jdone.modules.api.entity.JdoneApiLicense;

import java.util.List;

public interface JdoneApiLicenseService extends IBaseService<JdoneApiLicenseMapper, JdoneApiLicense>{
	
	List<JdoneApiLicense> findApiLicenses();


}
