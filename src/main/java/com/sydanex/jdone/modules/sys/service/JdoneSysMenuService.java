/*
 * Service contract for menus over the generic IBaseService, adding deletion of menus by an array
 * of ids.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysMenuMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysMenu;

public interface JdoneSysMenuService extends IBaseService<JdoneSysMenuMapper, JdoneSysMenu> {

    /**
     * Returns an int rather than nothing, unlike the void batch deletions in the sibling services.
     */
    public int deleteMenuByIds(String[] delIds);
}
