/*
 * Manages user-role records on top of a MyBatis BaseService. saveUserRole and updateUserRole copy
 * the role code and name from the record's role, and the org name and org sys code from the
 * organization found by fgOrgCode, before writing. The remaining methods pass their arguments
 * straight to the mapper and return its result.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysUserRoleMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOrg;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUserRole;
import com.sydanex.jdone.modules.sys.service.JdoneSysOrgService;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserRoleService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * 功能说明:用户角色表 service接口实现类
 */
public class JdoneSysUserRoleServiceImp
        extends
            BaseService<JdoneSysUserRoleMapper, JdoneSysUserRole>
        implements
            JdoneSysUserRoleService {
    @Autowired
    private JdoneSysRoleService jdoneSysRoleService;
    @Autowired
    private JdoneSysOrgService jdoneSysOrgService;   

	@Override
	public List<JdoneSysUserRole> findByRid(JdoneSysUserRole jdoneSysUserRole) {
        return baseDao.findByRid(jdoneSysUserRole);
    }

	@Override
	public int saveUserRole(JdoneSysUserRole jdoneSysUserRole) {
		JdoneSysRole sysRole = (JdoneSysRole)jdoneSysRoleService.findById(jdoneSysUserRole.getRid());
		if(sysRole != null){
			jdoneSysUserRole.setRoleCode(sysRole.getCode());
			jdoneSysUserRole.setRoleName(sysRole.getName());
		}
		JdoneSysOrg sysOrg = jdoneSysOrgService.findByCode(jdoneSysUserRole.getFgOrgCode());
		if(sysOrg != null) {
			jdoneSysUserRole.setFgOrgName(sysOrg.getSname());
			jdoneSysUserRole.setFgOrgSysCode(sysOrg.getSysCode());
		}
		jdoneSysUserRole.setId(StringUtils.getGuid32());
		return save(jdoneSysUserRole);
	}

	@Override
	public int updateUserRole(JdoneSysUserRole jdoneSysUserRole) {
		JdoneSysRole sysRole = (JdoneSysRole)jdoneSysRoleService.findById(jdoneSysUserRole.getRid());
		if(sysRole != null){
			jdoneSysUserRole.setRoleCode(sysRole.getCode());
			jdoneSysUserRole.setRoleName(sysRole.getName());
		}
		JdoneSysOrg sysOrg = jdoneSysOrgService.findByCode(jdoneSysUserRole.getFgOrgCode());
		if(sysOrg != null) {
			jdoneSysUserRole.setFgOrgName(sysOrg.getSname());
			jdoneSysUserRole.setFgOrgSysCode(sysOrg.getSysCode());
		}
		return update(jdoneSysUserRole);
	}

	@Override
	public int insertByBatch(List<JdoneSysUserRole> jdoneSysUserRoles) {
		return baseDao.insertByBatch(jdoneSysUserRoles);
	}

	@Override
	public int deleteNotExistUserRole() {
		return baseDao.deleteNotExistUserRole();
	}

	@Override
	public List<Map<String, Object>> findRidByUser(Map<String, Object> paramerter) {
		return baseDao.selectRidByUser(paramerter);
	}
}
