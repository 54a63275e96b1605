// Stand-in for the maker's com.sydanex.framework.core.data.set.PageDataResultSet (not available); written from this project's callers.
package com.sydanex.framework.core.data.set;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of results: the rows, the total row count and the paging it was read with. */
public class PageDataResultSet<T> implements IPageDataResultSet<T>, Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> data = new ArrayList<T>(0);
	private long total;
	private int currentPage;
	private int pageSize;

	public List<T> getData() {
		return data;
	}

	@Override
	public void setData(List<T> data) {
		this.data = data == null ? new ArrayList<T>(0) : data;
	}

	public long getTotal() {
		return total;
	}

	@Override
	public void setTotal(long total) {
		this.total = total;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
