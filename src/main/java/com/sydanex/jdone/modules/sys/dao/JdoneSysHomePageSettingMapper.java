/*
 * MyBatis mapper for home-page settings. It adds a per-level lookup and a single-row lookup by
 * role name, role code and app id.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysHomePageSetting;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysHomePageSettingMapper extends IBaseDao<JdoneSysHomePageSetting> {

	/**
	 * Each map is one result row keyed by column name or alias, not an entity.
	 */
	List<Map<String, Object>> selectHpSetRoleCodeBylevel(String level);
	
	/**
	 * All three strings are bound by name; at most one setting is returned.
	 */
	JdoneSysHomePageSetting selectHpSetByRoleCodeAndRoleName(@Param("applyRoleName")String applyRoleName,
			@Param("applyRoleCode")String applyRoleCode,@Param("appId")String appId);
}
