/*
 * MyBatis mapper for user-role links that adds a lookup by a filter link, a batch insert, a delete
 * taking no arguments, and a map-driven query returning column maps.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUserRole;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface JdoneSysUserRoleMapper extends IBaseDao<JdoneSysUserRole>, Serializable {

	List<JdoneSysUserRole> findByRid(JdoneSysUserRole t);

	int insertByBatch(List<JdoneSysUserRole> userRoles);

	/**
	 * Takes no arguments, so the rows it removes are chosen entirely by the SQL. It returns the
	 * deleted count.
	 */
	int deleteNotExistUserRole();
	List<Map<String,Object>> selectRidByUser(Map<String,Object> param);

}
