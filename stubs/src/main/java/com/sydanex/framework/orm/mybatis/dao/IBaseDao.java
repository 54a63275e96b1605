// Stand-in for the maker's com.sydanex.framework.orm.mybatis.dao.IBaseDao (not available); written from this project's callers.
package com.sydanex.framework.orm.mybatis.dao;

import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Base MyBatis mapper interface. Each DAO's mapper XML (namespace = the DAO interface) implements these
 * statements by id: insert, updateByPrimaryKey, deleteByPrimaryKey, selectByPrimaryKey, selectAll.
 * The single-argument statements bind the argument directly (#{prop} on the entity, #{id} for the key).
 * Both selectAll methods share the one statement "selectAll": the project's PaginationInterceptor unwraps
 * "param" (so the SQL binds #{prop}, never #{param.prop}), appends "orderBy" and pages on pageNo/pageSize;
 * the XML must not write its own ORDER BY ${orderBy}.
 */
public interface IBaseDao<T> {

	int insert(T record);

	int updateByPrimaryKey(T record);

	int deleteByPrimaryKey(String id);

	T selectByPrimaryKey(String id);

	/** param: an entity, a Map or null. */
	List<T> selectAll(@Param("param") Object param, @Param("orderBy") String orderBy);

	/** The same "selectAll" statement, paged (pageNo is 1-based). */
	MybatisPageDataResultSet<T> selectAll(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize,
			@Param("param") Object param, @Param("orderBy") String orderBy);
}
