/*
 * Service contract for role categories over the generic IBaseService, adding a combined category
 * and role update and a lookup by groupMark.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysRoleCatMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRoleCat;

public interface JdoneSysRoleCatService extends IBaseService<JdoneSysRoleCatMapper, JdoneSysRoleCat> {

    /**
     * One call covers both the category and its roles and returns an int result.
     */
    int updateCatAndRole(JdoneSysRoleCat roleCat);

    JdoneSysRoleCat findByGroupMark(String groupMark);
}
