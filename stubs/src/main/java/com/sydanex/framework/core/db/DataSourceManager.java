// Stand-in for the maker's com.sydanex.framework.core.db.DataSourceManager (not available); written from this project's callers.
package com.sydanex.framework.core.db;

import javax.sql.DataSource;

/** Registry of named JDBC data sources; the default one is the application's own. */
public interface DataSourceManager {

    DataSource getDefault();

    /** The data source registered under this mark, or null. */
    DataSource getDataSource(String mark);
}
