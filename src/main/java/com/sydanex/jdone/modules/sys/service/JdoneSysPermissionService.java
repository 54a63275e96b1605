/*
 * Service contract for permissions over the generic IBaseService, adding a single batch save of a
 * permission list.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysPermissionMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPermission;

import java.util.List;

public interface JdoneSysPermissionService extends IBaseService<JdoneSysPermissionMapper, JdoneSysPermission> {

	/**
	 * Receives the permission list together with the rid, mid and ids strings in one call and
	 * returns nothing.
	 */
	public void savePerList(List<JdoneSysPermission> list, String rid, String mid, String ids);
}
