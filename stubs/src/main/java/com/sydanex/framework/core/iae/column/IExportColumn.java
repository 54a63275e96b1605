// Stand-in for the maker's com.sydanex.framework.core.iae.column.IExportColumn (not available); written from this project's callers.
package com.sydanex.framework.core.iae.column;

import java.util.Map;

/** One column of an export: its header and the cell value it takes from a data row. */
public interface IExportColumn {

	String getDestFieldName();

	Object getValue(Map<?, ?> row);
}
