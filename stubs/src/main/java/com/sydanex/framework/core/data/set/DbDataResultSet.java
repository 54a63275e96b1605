// Stand-in for the maker's com.sydanex.framework.core.data.set.DbDataResultSet (not available); written from this project's callers.
package com.sydanex.framework.core.data.set;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * Cursor over a JDBC query result. Rows come back as maps keyed by column label, case-insensitively
 * (callers read upper-case aliases and PostgreSQL answers in lower case). close() closes the result set
 * and its statement, not the connection.
 */
public class DbDataResultSet {

	private final Statement statement;
	private final ResultSet resultSet;

	public DbDataResultSet(Statement statement, ResultSet resultSet) {
		this.statement = statement;
		this.resultSet = resultSet;
	}

	public boolean next() {
		try {
			return resultSet.next();
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public Map<String, Object> getRowData() {
		try {
			ResultSetMetaData md = resultSet.getMetaData();
			Map<String, Object> row = new LinkedCaseInsensitiveMap<Object>(md.getColumnCount());
			for (int i = 1; i <= md.getColumnCount(); i++) {
				row.put(md.getColumnLabel(i), resultSet.getObject(i));
			}
			return row;
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public void close() {
		try {
			resultSet.close();
		} catch (SQLException e) {
			// already closed
		}
		try {
			statement.close();
		} catch (SQLException e) {
			// already closed
		}
	}
}
