/*
 * MyBatis mapper for system users. It adds lookups by login id, id card, login name and password,
 * org code, and role with sys code, plus password reset, updates of the default and current role
 * ids, a sync update, batch insert and several paged searches. The paged methods take pageNo and
 * pageSize and return a MybatisPageDataResultSet, and named arguments reach the SQL under their
 * @Param names.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.sys.entity.JdoneSysUser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysUserMapper extends IBaseDao<JdoneSysUser>, Serializable {

	List<JdoneSysUser> findByLoginId(String loginId);

	/**
	 * Rows come back as column-name maps rather than user entities.
	 */
	List<Map<String, Object>> findByParam(JdoneSysUser user);

	void deleteByParam(JdoneSysUser user);

	int resetPsw(String userId);

	JdoneSysUser findByLoginNameAndPas(String loginName, String password);

	List<JdoneSysUser> selectRoleFindUser(String roleFindUser);

    int insertByBatch(List<JdoneSysUser> datas);

	JdoneSysUser findSysUserByIdCard(String idCard);

	int updateDefUserRoleId(JdoneSysUser user);

	int updateCurUserRoleId(JdoneSysUser user);

	/**
	 * roleIds is an array exposed as roleIds, so the SQL can iterate it, and it is combined with a
	 * single sysCode.
	 */
	List<JdoneSysUser> findApprovalUsers(@Param("roleIds")String[] roleIds, @Param("sysCode")String sysCode);

	List<JdoneSysUser> selectUsersByRegAndRole(@Param("roleCodes")String[] roleCodes, @Param("sysCode")String sysCode);

	List<JdoneSysUser> selectUsersByIdCards(@Param("idCards")String[] idCards);

	List<JdoneSysUser> selectUsersByOrgCode(@Param("orgCode")String orgCode, @Param("sysCode")String sysCode);

	/**
	 * Each page holds column-name maps; userName, codePrefix and orderBy are bound by name.
	 */
	MybatisPageDataResultSet<Map<String,Object>> selectByCodePrefix
	(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
	 @Param("userName") String userName,  @Param("codePrefix") String codePrefix, @Param("orderBy") String orderBy);

    MybatisPageDataResultSet<JdoneSysUser> selectPerSysUserByParam
	(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
     @Param("param") Map<String,Object> param, @Param("orderBy") String orderBy);

	JdoneSysUser findByLoginIdAndIdCard(@Param("loginId") String loginId, @Param("idCard") String idCard);

	/**
	 * Returns a single String column rather than an entity.
	 */
	String selectQpByXm(@Param("name") String name);

	/**
	 * roleCodes arrives as one String rather than an array, next to orgSysCode and queryCondition.
	 */
	MybatisPageDataResultSet<JdoneSysUser> selectUsersByOrgSysCodeAndRoles
			(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize, @Param("orgSysCode") String orgSysCode
					, @Param("roleCodes") String roleCodes, @Param("queryCondition") String queryCondition);

	MybatisPageDataResultSet<JdoneSysUser> getUserByParam
			(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
			 @Param("param") Map<String,Object> param, @Param("orderBy") String orderBy);
	
	/**
	 * A separate update statement from the inherited ones; it returns the affected row count.
	 */
	int updateByPrimaryKeyForSync(JdoneSysUser user);
}
