/*
 * MyBatis mapper for data-range records. It adds lookups by name and by level, plus a batch update
 * and a batch delete, to the inherited IBaseDao methods.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysDataRange;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysDatarangeMapper extends IBaseDao<JdoneSysDataRange>{
	
	/**根据名称查询列表*/
	List<JdoneSysDataRange> findAllByName(String name);

	/**根据地区层级查询列表*/
	List<JdoneSysDataRange> findAllByLevel(String level);
	/**
	 * 修改数据范围
	 * @param list
	 */
	void updateBatch(@Param("list")List<JdoneSysDataRange> list);

	
	/**
	 * 删除数据范围
	 * @param array
	 */
	void deleteBatch(@Param("array")String[] array);
}
