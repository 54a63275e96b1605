// Stand-in for the maker's com.sydanex.framework.core.db.DataSourceObj (not available); written from this project's callers.
package com.sydanex.framework.core.db;

import java.io.Serializable;

/** Data source description. dbType: "1" MySQL, "2" Oracle, "3" PostgreSQL. */
public class DataSourceObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sourceName;
    private String sourceMark;
    private String sourceDesc;
    private String dbName;
    private String dbType;

    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getSourceMark() { return sourceMark; }
    public void setSourceMark(String sourceMark) { this.sourceMark = sourceMark; }
    public String getSourceDesc() { return sourceDesc; }
    public void setSourceDesc(String sourceDesc) { this.sourceDesc = sourceDesc; }
    public String getDbName() { return dbName; }
    public void setDbName(String dbName) { this.dbName = dbName; }
    public String getDbType() { return dbType; }
    public void setDbType(String dbType) { this.dbType = dbType; }
}
