/*
 * Role category service that, when a category's group mark changes, re-points the roles filed
 * under the old mark before saving the category.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysRoleCatMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRoleCat;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleCatService;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Under Spring each public method runs in one transaction, so the role updates and the category
 * update commit or roll back together.
 */
@Transactional
public  class  JdoneSysRoleCatServiceImp extends BaseService<JdoneSysRoleCatMapper, JdoneSysRoleCat> implements JdoneSysRoleCatService {

    @Autowired
    private JdoneSysRoleService jdoneSysRoleService;

    @Override
    public int updateCatAndRole(JdoneSysRoleCat sysRoleCat) {
        // The stored row supplies the old mark; if both marks are equal, including both null, no
        // roles are touched.
        JdoneSysRoleCat roleCat = this.findById(sysRoleCat.getId());
        if (!Objects.equals(sysRoleCat.getGroupMark(), roleCat.getGroupMark())) {
            List<JdoneSysRole> roleList = jdoneSysRoleService.findRolesByRoleKindId(roleCat.getGroupMark());
            if (roleList != null && roleList.size() > 0) {
                for (JdoneSysRole sysRole : roleList) {
                    sysRole.setRoleKind(sysRoleCat.getGroupMark());
                    jdoneSysRoleService.update(sysRole);
                }
            }
        }
        // The category is saved whether or not the mark changed, and the result of its update is
        // returned.
        return this.update(sysRoleCat);
    }

	@Override
	public JdoneSysRoleCat findByGroupMark(String mark) {
		return baseDao.findByGroupMark(mark);
	}

}
