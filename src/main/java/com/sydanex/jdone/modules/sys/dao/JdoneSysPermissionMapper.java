/*
 * MyBatis mapper for permission records that adds a delete by resource type, role code and range
 * level, and a batch insert of permissions.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPermission;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysPermissionMapper extends IBaseDao<JdoneSysPermission> {
	/**
	 * All three filters are bound by name; the returned int is the deleted row count.
	 */
	int deleteByTypeAndCode(@Param("resType")String resType, @Param("roleCode")String roleCode, @Param("rangeLevel")String rangeLevel);

	int insertPerList(@Param("list")List<JdoneSysPermission> list);
}
