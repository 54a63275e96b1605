/*
 * Saves role permissions as a full replace: rows for the resource type, role code and range level
 * are deleted, the new list is inserted if it is non-empty, and the cache entry for that type and
 * role is reset.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.core.SysRoleResManager;
import com.sydanex.jdone.modules.sys.dao.JdoneSysPermissionMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPermission;
import com.sydanex.jdone.modules.sys.service.JdoneSysPermissionService;

import java.util.List;

public class JdoneSysPermissionServiceImp extends BaseService<JdoneSysPermissionMapper, JdoneSysPermission> implements JdoneSysPermissionService {


	@Override
	public void savePerList(List<JdoneSysPermission> perList, String resType, String roleCode, String rangeLevel) {
		baseDao.deleteByTypeAndCode(resType, roleCode, rangeLevel);
		if (perList != null && perList.size() > 0) {
			baseDao.insertPerList(perList);
		}
		SysRoleResManager.getInstance().resetCache(resType, roleCode);
	}

}
