/*
 * Base persistence for interface call detail records, with batch insert and paged filtered lookup.
 */
package com.sydanex.jdone.modules.log.dao;

import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.jdone.modules.log.entity.JdoneLogInterfaceCall;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 接口调用明细Mapper接口
 * 
 *
 */
public interface JdoneLogInterfaceCallMapper extends IBaseDao<JdoneLogInterfaceCall> {
	void insertBatch(List<JdoneLogInterfaceCall> logs);

	/**
	 * pageNo and pageSize choose the page, param holds filter values keyed by name, and orderBy is
	 * the sort text, each bound under its own name.
	 */
	public MybatisPageDataResultSet<JdoneLogInterfaceCall> selectByParamMap(
			@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
			@Param("param") Map<String, Object> param, @Param("orderBy") String orderBy);
}
