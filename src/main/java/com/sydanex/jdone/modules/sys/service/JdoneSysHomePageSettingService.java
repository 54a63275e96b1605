/*
 * Service contract for home page settings over the generic IBaseService, adding save and update of
 * a setting, role codes by level as maps, and a lookup of one setting by role code, role name and
 * user type.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysHomePageSettingMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysHomePageSetting;

import java.util.List;
import java.util.Map;

public interface JdoneSysHomePageSettingService extends IBaseService<JdoneSysHomePageSettingMapper, JdoneSysHomePageSetting> 
{
	public void saveHpSetting(JdoneSysHomePageSetting jsehps);
	
	public void upDateHpSetting(JdoneSysHomePageSetting jsehps);
	
	/**
	 * Rows come back as string-keyed maps rather than JdoneSysHomePageSetting entities.
	 */
	public List<Map<String, Object>> getHpSetRoleCodeBylevel(String level);
	
	/**
	 * All three arguments together pick out one setting, so a role code alone is not enough.
	 */
	public JdoneSysHomePageSetting getHpSetByRoleCodeAndRoleName(String roleCode,String roleName,String userType);
	
}
