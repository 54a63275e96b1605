// Stand-in for the maker's com.sydanex.framework.core.data.set.MapArrayDataSet (not available); written from this project's callers.
package com.sydanex.framework.core.data.set;

import java.util.Map;

/** In-memory data set of Map rows (one Map per row), handed to ExcelExport. */
@SuppressWarnings("rawtypes")
public class MapArrayDataSet {

	private Map[] mapData = new Map[0];

	public Map[] getMapData() {
		return mapData;
	}

	public void setMapData(Map[] data) {
		this.mapData = data == null ? new Map[0] : data;
	}
}
