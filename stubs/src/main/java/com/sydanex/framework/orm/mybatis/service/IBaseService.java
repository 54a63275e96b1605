// Stand-in for the maker's com.sydanex.framework.orm.mybatis.service.IBaseService (not available); written from this project's callers.
package com.sydanex.framework.orm.mybatis.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.dao.IBaseDao;

import java.util.List;

/** Generic CRUD service over a mapper M for entity T. */
public interface IBaseService<M extends IBaseDao<T>, T> {

	T findById(String id);

	int deleteById(String id);

	int save(T entity);

	int update(T entity);

	/** param: an entity, a Map or null; orderBy: SQL order-by text or null. */
	List<T> findList(Object param, String orderBy);

	/** page is 1-based; rows is the page size. */
	PageDataResultSet<T> getEntityPageData(int page, int rows, Object param, String orderBy);
}
