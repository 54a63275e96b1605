/*
 * MyBatis mapper for roles. It adds lookups by role kind, level, code and admin flag, a batch
 * insert, filter-object search and delete, and selectByParamMap in both a paged and an unpaged
 * form.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysRoleMapper extends IBaseDao<JdoneSysRole>, Serializable {

	List<JdoneSysRole> findRolesByRoleKindId(String roleKindId);

	void deleteByParam(JdoneSysRole t);

	List<Map<String, Object>> findByParam(JdoneSysRole t);

	List<JdoneSysRole> findRolesByRoleKind_Code(String roleKindCode, @Param("Codes")List<String> ownerOrgCode);

	List<JdoneSysRole> findListByLevel_RoleKind(String level, String rolekind);

	List<JdoneSysRole> findListByLevel(String level);

	List<JdoneSysRole> findRolesByCode(String code);

	int insertByBatch(List<JdoneSysRole> datas);

    /**
     * Paged form; the SQL reads the filter map as param and the sort text as orderBy.
     */
    MybatisPageDataResultSet<JdoneSysRole> selectByParamMap
            (@Param("pageNo") int pageNo, @Param("pageSize") int pageSize, @Param("param") Map<String,Object> map, @Param("orderBy") String orderBy);

	List<JdoneSysRole> selectByParamMap(@Param("param") Map<String,Object> param, @Param("orderBy") String orderBy);

	/**
	 * The filter entity carries both the level and the admin flag in a single argument.
	 */
	List<JdoneSysRole> findByLevelAndIsAdmin(JdoneSysRole t);
}
