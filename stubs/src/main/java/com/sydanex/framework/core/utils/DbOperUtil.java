// Stand-in for the maker's com.sydanex.framework.core.utils.DbOperUtil (not available); written from this project's callers.
package com.sydanex.framework.core.utils;

import com.sydanex.framework.core.data.set.DbDataResultSet;
import com.sydanex.framework.core.data.set.PageDataResultSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Plain-JDBC query helpers over a caller-owned Connection (the caller closes the connection). */
public class DbOperUtil {

	/** Runs a query with optional positional parameters; the caller closes the returned result set. */
	public static DbDataResultSet getDataBySql(Connection conn, String sql, Object[] params) {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			bind(ps, params);
			ResultSet rs = ps.executeQuery();
			return new DbDataResultSet(ps, rs);
		} catch (SQLException e) {
			closeQuietly(ps);
			throw new IllegalStateException("SQL failed: " + sql + ": " + e.getMessage(), e);
		}
	}

	/**
	 * One page (1-based) of a query's rows plus the total count. page or pageSize &lt;= 0 reads all rows.
	 * dbTypeArgs[0] names the database type ("mysql"/"1", "oracle"/"2", "postgresql"/"3"); without it
	 * the connection's metadata decides.
	 */
	public static PageDataResultSet<Map<String, Object>> getPageDataBySql(Connection conn, String sql, Object[] params,
			int page, int pageSize, Object[] dbTypeArgs) {
		PageDataResultSet<Map<String, Object>> result = new PageDataResultSet<Map<String, Object>>();
		boolean paged = page > 0 && pageSize > 0;
		String dataSql = sql;
		if (paged) {
			DbDataResultSet countRs = getDataBySql(conn, "select count(1) from (" + sql + ") t_count", params);
			try {
				if (countRs.next()) {
					Object n = countRs.getRowData().values().iterator().next();
					result.setTotal(n == null ? 0L : ((Number) n).longValue());
				}
			} finally {
				countRs.close();
			}
			dataSql = pageSql(sql, page, pageSize, dbType(conn, dbTypeArgs));
			result.setCurrentPage(page);
			result.setPageSize(pageSize);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		DbDataResultSet rs = getDataBySql(conn, dataSql, params);
		try {
			while (rs.next()) {
				rows.add(rs.getRowData());
			}
		} finally {
			rs.close();
		}
		result.setData(rows);
		if (!paged) {
			result.setTotal(rows.size());
		}
		return result;
	}

	private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
		if (params == null) {
			return;
		}
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
	}

	private static void closeQuietly(PreparedStatement ps) {
		try {
			if (ps != null) {
				ps.close();
			}
		} catch (SQLException e) {
			// nothing more to do
		}
	}

	private static String dbType(Connection conn, Object[] dbTypeArgs) {
		String t = dbTypeArgs != null && dbTypeArgs.length > 0 && dbTypeArgs[0] != null
				? String.valueOf(dbTypeArgs[0]).toLowerCase() : "";
		if ("1".equals(t) || t.contains("mysql") || t.contains("maria")) {
			return "mysql";
		}
		if ("2".equals(t) || t.contains("oracle")) {
			return "oracle";
		}
		if ("3".equals(t) || t.contains("postgre")) {
			return "postgresql";
		}
		String product;
		try {
			product = conn.getMetaData().getDatabaseProductName().toLowerCase();
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		if (product.contains("oracle")) {
			return "oracle";
		}
		return product.contains("postgre") ? "postgresql" : "mysql";
	}

	private static String pageSql(String sql, int page, int pageSize, String dbType) {
		int offset = (page - 1) * pageSize;
		if ("oracle".equals(dbType)) {
			return "select * from (select t_page.*, rownum rn_page from (" + sql + ") t_page where rownum <= "
					+ (offset + pageSize) + ") where rn_page > " + offset;
		}
		if ("postgresql".equals(dbType)) {
			return sql + " limit " + pageSize + " offset " + offset;
		}
		return sql + " limit " + offset + ", " + pageSize;
	}
}
