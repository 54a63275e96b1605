/*
 * MyBatis mapper for organisation-to-system code mappings. It adds a lookup by org code, a
 * sys-code prefix and suffix search and a batch insert to the CRUD methods it inherits from
 * IBaseDao.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneOrgSysCodeMapping;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JdoneOrgSysCodeMappingMapper extends IBaseDao<JdoneOrgSysCodeMapping> {

	JdoneOrgSysCodeMapping selectByOrgCode(@Param("orgCode")String orgCode);
	List<JdoneOrgSysCodeMapping> selectBySysCodeSuffix(@Param("prefix")String prefix, @Param("suffix")String suffix);
	void insertBatch(List<JdoneOrgSysCodeMapping> list);
}
