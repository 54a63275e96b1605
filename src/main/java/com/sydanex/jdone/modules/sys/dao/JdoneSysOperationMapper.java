/*
 * MyBatis mapper for operation records. It adds lookups by name and by level, plus a batch update
 * and a batch delete, to the inherited IBaseDao methods.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOperation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysOperationMapper extends IBaseDao<JdoneSysOperation> {

	/**根据名称查询列表*/
	List<JdoneSysOperation> findAllByName(String name);
	
	/**根据层级查询列表*/
	List<JdoneSysOperation> findAllByLevel(String level);
	/**
	 * 修改操作
	 * @param list
	 */
	void updateBatch(@Param("list")List<JdoneSysOperation> list);

	/**
	 * 删除操作
	 * @param array
	 */
	void deleteBatch(@Param("array")String[] array);

}
