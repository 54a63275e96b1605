/*
 * Service contract for user-role links over the generic IBaseService. It adds a lookup by rid that
 * takes a whole JdoneSysUserRole as its filter, single save and update, and batch insert, all
 * returning ints. It also offers a no-argument deletion of surplus links and a query that returns
 * each user's organization code and role id as string-keyed maps from a parameter map.
 */
package com.sydanex.jdone.modules.sys.service;

import com.sydanex.framework.orm.mybatis.service.IBaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysUserRoleMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUserRole;

import java.util.List;
import java.util.Map;

public interface JdoneSysUserRoleService extends IBaseService<JdoneSysUserRoleMapper, JdoneSysUserRole> 
{
	/**
	 * 获得角色和人员关系列表信息
	 * @param jdoneSysUserRole
	 * @return
	 */
	public 	List<JdoneSysUserRole> findByRid(JdoneSysUserRole jdoneSysUserRole);

	/**
	 * 保存用户与角色关系
	 * @param jdoneSysUserRole
	 * @return
	 */
	public int saveUserRole(JdoneSysUserRole jdoneSysUserRole);

	/**
	 * 更新用户与角色关系
	 * @param jdoneSysUserRole
	 * @return
	 */
	public int updateUserRole(JdoneSysUserRole jdoneSysUserRole);

	//批量插入
	public  int  insertByBatch(List<JdoneSysUserRole> jdoneSysUserRoles);


	/**
	 *删除多余的用户角色
	 * @return
	 */
	int deleteNotExistUserRole();


	/**
	 * 查询出用户的机构编码和所属角色id
	 * @param params
	 * @return
	 */
	List<Map<String,Object>>  findRidByUser(Map<String,Object> params);
}
