/*
 * Deletes menus by id; the class-level @Transactional runs each public method inside a Spring
 * transaction.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysMenuMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysMenu;
import com.sydanex.jdone.modules.sys.service.JdoneSysMenuService;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class JdoneSysMenuServiceImp extends BaseService<JdoneSysMenuMapper, JdoneSysMenu> implements JdoneSysMenuService {

	@Override
	public int deleteMenuByIds(String[] ids) {
		// Returns the mapper's int result for the batch delete unchanged.
		return this.baseDao.deleteMenuByIds(ids);
	}

}
