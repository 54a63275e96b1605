/*
 * Role service in which most methods hand their arguments to the role mapper, while the tree
 * methods build one flat list of node maps for a tree view, with each role category as a root node
 * and each visible role as a node carrying its category mark in roleKind. The two tree entry
 * points differ only in where the role list comes from: every role from the table, or the list
 * RoleManager gives for the session user.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.sys.core.RoleManager;
import com.sydanex.jdone.modules.sys.dao.JdoneSysRoleCatMapper;
import com.sydanex.jdone.modules.sys.dao.JdoneSysRoleMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRoleCat;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class JdoneSysRoleServiceImp extends BaseService<JdoneSysRoleMapper, JdoneSysRole> implements JdoneSysRoleService {
    /**
     * Used only by addTreeData to load every role category.
     */
    @Autowired
    private JdoneSysRoleCatMapper roleCatDao;

    @Override
    public List<JdoneSysRole> findRolesByRoleKindId(String rolekingId) {
        return baseDao.findRolesByRoleKindId(rolekingId);
    }

    @Override
    public List<Map<String, Object>> findByParam(JdoneSysRole role) {
        return baseDao.findByParam(role);
    }

    @Override
    public void deleteByParam(JdoneSysRole role) {
        baseDao.deleteByParam(role);
    }

	@Override
	public List<JdoneSysRole> findRolesByRoleKind_Code(String rolekindId, List<String> Codes) {
		return baseDao.findRolesByRoleKind_Code(rolekindId, Codes);
	}

	@Override
	public List<JdoneSysRole> findListByLevel_RoleKind(String level, String roleKind) {

		return baseDao.findListByLevel_RoleKind(level, roleKind);
	}

	@Override
	public List<JdoneSysRole> findListByLevel(String level) {

		return baseDao.findListByLevel(level);
	}

	@Override
	public List<JdoneSysRole> findRolesByCode(String code) {

		return baseDao.findRolesByCode(code);
	}

	@Override
	public List<Map<String, Object>> getTreeData(int roleLevel) {
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>(0);
		List<JdoneSysRole> list = this.findList(null, null); //这些是所有角色
		addTreeData(mapList, list, roleLevel);
		return mapList;
	}

	/**
	 * Category nodes are added first, with id set to the group mark, pid "0" and isParent true;
	 * role nodes follow and carry no pid, so a consumer links them to their category through
	 * roleKind.
	 */
	private void addTreeData(List<Map<String, Object>> mapList, List<JdoneSysRole> list, int roleLevel) {
		List<JdoneSysRoleCat> catlist = roleCatDao.selectAll(null, null);
		if (catlist != null && catlist.size() > 0) {
			for (JdoneSysRoleCat roleCat : catlist) {
				Map<String, Object> roleCatMap = new HashMap<String, Object>();
				roleCatMap.put("id", roleCat.getGroupMark());
				roleCatMap.put("pid", "0");
				roleCatMap.put("isParent", true);
				roleCatMap.put("name", roleCat.getGroupName());
				mapList.add(roleCatMap);
			}
		}
		if (list != null && list.size() > 0) {
			for (JdoneSysRole role : list) {
				if (role.getIsSuperAdmin() == 1) {//如果是超级管理员角色,跳过
					continue;
				}
				// A roleLevel of 0 turns this filter off; otherwise roles whose level is below
				// roleLevel are dropped, so with roleLevel 2 a level 1 role is skipped and level 2
				// or 3 roles are kept.
				if (roleLevel > role.getLevel() && roleLevel != 0) {//如果角色级别比当前用户的角色登记高，跳过
					continue;
				}
				Map<String, Object> roleMap = new HashMap<String, Object>();
				roleMap.put("id", role.getId());
				roleMap.put("code", role.getCode());
				roleMap.put("roleKind", role.getRoleKind());
				roleMap.put("name", role.getName());
				mapList.add(roleMap);
			}
		}
	}

	@Override
	public int insertByBatch(List<JdoneSysRole> sysRoles) {
		return baseDao.insertByBatch(sysRoles);
	}

	@Override
	public PageDataResultSet<JdoneSysRole> getPageDataByMap(int page, int rows, Map<String, Object> paramObject, String orderBy) {
		MybatisPageDataResultSet<JdoneSysRole> mybatisPageData = baseDao.selectByParamMap(page, rows, paramObject, orderBy);
		// A null page result from the mapper is returned as null rather than as an empty page.
		if (mybatisPageData == null) {
			return null;
		}
		return mybatisPageData.convert2PageDataResultSet();
	}

	@Override
	public List<JdoneSysRole> findList(Map<String, Object> paramObject, String orderBy) {
		return baseDao.selectByParamMap(paramObject, orderBy);
	}

	@Override
	public List<JdoneSysRole> findByLevelAndIsAdmin(JdoneSysRole sysrole) {
		return baseDao.findByLevelAndIsAdmin(sysrole);
	}

 
	@Override
	public List<Map<String, Object>> getTreeDataByRoleManager(int roleLevel, SessionUser user) {
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>(0);
		boolean isSuperAdmin = false;
		// The flag passed to RoleManager is true only for a super admin whose login id is not
		// "admin".
		if (user.getIsSuperAdmin() && !"admin".equals(user.getLoginId())) {
			isSuperAdmin = true;
		}
		// The role list is chosen by the user's own role level and current org code, but the level
		// filter in addTreeData uses the roleLevel argument.
		List<JdoneSysRole> list = RoleManager.getInstance().getRoleList(user.getRoleLevel(), user.getCurrentOrgSysCode(), isSuperAdmin);
		addTreeData(mapList, list, roleLevel);

		return mapList;
	}
}
