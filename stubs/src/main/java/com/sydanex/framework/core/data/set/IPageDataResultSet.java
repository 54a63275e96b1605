// Stand-in for the maker's com.sydanex.framework.core.data.set.IPageDataResultSet (not available); written from this project's callers.
package com.sydanex.framework.core.data.set;

import java.util.List;

/** Page result contract filled by the project's PaginationInterceptor. */
public interface IPageDataResultSet<T> {

	void setCurrentPage(int currentPage);

	void setPageSize(int pageSize);

	void setTotal(long total);

	void setData(List<T> data);
}
