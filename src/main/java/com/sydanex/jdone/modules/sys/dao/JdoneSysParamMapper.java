/*
 * MyBatis mapper for parameter records. It adds lookups by name, by level and by mark, plus a
 * batch update and a batch delete, to the inherited IBaseDao methods.
 */
package com.sydanex.jdone.modules.sys.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.jdone.modules.sys.entity.JdoneSysParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JdoneSysParamMapper extends IBaseDao<JdoneSysParam>{
	
	/**根据名称查询列表*/
	List<JdoneSysParam> findAllByName(String name);

	/**根据地区层级查询列表*/
	List<JdoneSysParam> findAllByLevel(String level);
	/**
	 * 修改参数
	 * @param list
	 */
	void updateBatch(@Param("list")List<JdoneSysParam> list);

	
	/**
	 * 删除参数
	 * @param array
	 */
	void deleteBatch(@Param("array")String[] array);

	/**
	 * Returns one entity, so the SQL is expected to match a single row per mark.
	 */
	JdoneSysParam findByMark(@Param("mark")String mark);

}
