// Stand-in for the maker's com.sydanex.framework.orm.mybatis.service.BaseService (not available); written from this project's callers.
package com.sydanex.framework.orm.mybatis.service;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.orm.mybatis.dao.IBaseDao;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * CRUD over the injected mapper: findById/save/update/deleteById map to selectByPrimaryKey/insert/
 * updateByPrimaryKey/deleteByPrimaryKey, findList and getEntityPageData to the "selectAll" statement
 * (paged by the project's PaginationInterceptor).
 */
public abstract class BaseService<M extends IBaseDao<T>, T> implements IBaseService<M, T> {

	/** Resolved by generic type: the mapper bean of type M. */
	@Autowired
	protected M baseDao;

	@Override
	public T findById(String id) {
		return baseDao.selectByPrimaryKey(id);
	}

	@Override
	public int deleteById(String id) {
		return baseDao.deleteByPrimaryKey(id);
	}

	@Override
	public int save(T entity) {
		return baseDao.insert(entity);
	}

	@Override
	public int update(T entity) {
		return baseDao.updateByPrimaryKey(entity);
	}

	@Override
	public List<T> findList(Object param, String orderBy) {
		return baseDao.selectAll(param, orderBy);
	}

	@Override
	public PageDataResultSet<T> getEntityPageData(int page, int rows, Object param, String orderBy) {
		return convert2PageDataResultSet(baseDao.selectAll(page, rows, param, orderBy));
	}

	public PageDataResultSet<T> convert2PageDataResultSet(MybatisPageDataResultSet<T> data) {
		return data == null ? new PageDataResultSet<T>() : data.convert2PageDataResultSet();
	}
}
