/*
 * Stores and queries home-page settings per role and app; writes and reads go straight to the
 * mapper, and the service adds only id assignment on insert.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysHomePageSettingMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysHomePageSetting;
import com.sydanex.jdone.modules.sys.service.JdoneSysHomePageSettingService;

import java.util.List;
import java.util.Map;

public class JdoneSysHomePageSettingServiceImp extends BaseService<JdoneSysHomePageSettingMapper,JdoneSysHomePageSetting> implements JdoneSysHomePageSettingService{
	@Override
	public void saveHpSetting(JdoneSysHomePageSetting hpSet) {

		// Any incoming id is overwritten, so each call creates a new row.
		hpSet.setId(StringUtils.getGuid32());
		baseDao.insert(hpSet);
	}

	@Override
	public void upDateHpSetting(JdoneSysHomePageSetting hpSet) {
		// The update is keyed by primary key, so hpSet must carry the id of an existing row.
		baseDao.updateByPrimaryKey(hpSet);
	}

	@Override
	public List<Map<String, Object>> getHpSetRoleCodeBylevel(String appId) {
		return baseDao.selectHpSetRoleCodeBylevel(appId);
	}

	@Override
	public JdoneSysHomePageSetting getHpSetByRoleCodeAndRoleName(String roleName,
			String roleCode,String appId) {
		// Arguments are passed as role name, role code, then app id, matching the parameter order
		// rather than the method name's wording.
		return baseDao.selectHpSetByRoleCodeAndRoleName(roleName,roleCode,appId);
	}


}
