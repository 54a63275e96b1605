// Stand-in for the maker's com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet (not available); written from this project's callers.
package com.sydanex.framework.orm.mybatis.data.set;

import com.sydanex.framework.core.data.set.IPageDataResultSet;
import com.sydanex.framework.core.data.set.PageDataResultSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Return type of paged mapper methods. It is itself the page's rows (a List, so MyBatis hands it through
 * Executor.query) and carries the paging figures PaginationInterceptor sets.
 */
public class MybatisPageDataResultSet<T> extends ArrayList<T> implements IPageDataResultSet<T> {

	private static final long serialVersionUID = 1L;

	private long total;
	private int currentPage;
	private int pageSize;

	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void setTotal(long total) {
		this.total = total;
	}

	@Override
	public void setData(List<T> data) {
		clear();
		if (data != null) {
			addAll(data);
		}
	}

	/** Copies rows and figures into a serialisable PageDataResultSet; an unpaged read counts its rows. */
	public PageDataResultSet<T> convert2PageDataResultSet() {
		PageDataResultSet<T> result = new PageDataResultSet<T>();
		result.setData(new ArrayList<T>(this));
		result.setTotal(Math.max(total, size()));
		result.setCurrentPage(currentPage);
		result.setPageSize(pageSize);
		return result;
	}
}
