// Stand-in for the maker's com.sydanex.framework.core.db.AbstractDataSourceManager (not available); written from this project's callers.
package com.sydanex.framework.core.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;

/**
 * Keeps DataSourceObj + DataSource by source mark; the subclass registers them in loadDataSource() (called once by
 * DataSourceManagerFactory). The default data source is the Spring bean "dataSource" (or the one DataSource bean);
 * its DataSourceObj (mark "default", which getDataSource/getDataSourceObj also answer) is read from the connection's metadata. Removed or replaced pools are closed.
 */
public abstract class AbstractDataSourceManager implements DataSourceManager, DisposableBean {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractDataSourceManager.class);

    private final Map<String, DataSourceObj> objs = new ConcurrentHashMap<String, DataSourceObj>();
    private final Map<String, DataSource> sources = new ConcurrentHashMap<String, DataSource>();
    private DataSource defaultSource;
    private DataSourceObj defaultObj;

    public AbstractDataSourceManager() {
    }

    public abstract void loadDataSource();

    @Override
    public synchronized DataSource getDefault() {
        if (defaultSource == null) {
            ApplicationContext ctx = DataSourceManagerFactory.context();
            if (ctx == null) return null;
            if (ctx.containsBean("dataSource") && ctx.getBean("dataSource") instanceof DataSource) {
                defaultSource = (DataSource) ctx.getBean("dataSource");
            } else {
                Map<String, DataSource> beans = ctx.getBeansOfType(DataSource.class);
                if (!beans.isEmpty()) defaultSource = beans.values().iterator().next();
            }
        }
        return defaultSource;
    }

    public synchronized DataSourceObj getDefaultDataSourceObj() {
        if (defaultObj == null && getDefault() != null) {
            DataSourceObj obj = new DataSourceObj();
            obj.setSourceMark("default");
            obj.setSourceName("default");
            try (Connection conn = defaultSource.getConnection()) {
                DatabaseMetaData md = conn.getMetaData();
                String product = md.getDatabaseProductName().toLowerCase();
                obj.setDbType(product.contains("postgres") ? "3" : product.contains("oracle") ? "2" : "1");
                obj.setDbName(conn.getCatalog());
                obj.setSourceDesc(md.getDatabaseProductName() + " " + md.getURL());
            } catch (Exception e) {
                LOG.error("cannot read the default data source's metadata", e);
                return obj;
            }
            defaultObj = obj;
        }
        return defaultObj;
    }

    @Override
    public DataSource getDataSource(String mark) {
        if (mark == null) return null;
        DataSource ds = sources.get(mark);
        return ds == null && "default".equals(mark) ? getDefault() : ds;
    }

    public DataSourceObj getDataSourceObj(String mark) {
        if (mark == null) return null;
        DataSourceObj obj = objs.get(mark);
        return obj == null && "default".equals(mark) ? getDefaultDataSourceObj() : obj;
    }

    public void addDataSource(DataSourceObj obj, DataSource ds) {
        if (obj == null || obj.getSourceMark() == null || ds == null) return;
        objs.put(obj.getSourceMark(), obj);
        DataSource old = sources.put(obj.getSourceMark(), ds);
        if (old != null && old != ds) close(old);
    }

    public void removeDataSource(String mark) {
        if (mark == null) return;
        objs.remove(mark);
        DataSource old = sources.remove(mark);
        if (old != null) close(old);
    }

    @Override
    public void destroy() {
        for (String mark : sources.keySet()) removeDataSource(mark);
    }

    private void close(DataSource ds) {
        if (ds == defaultSource || !(ds instanceof AutoCloseable)) return;
        try {
            ((AutoCloseable) ds).close();
        } catch (Exception e) {
            LOG.warn("closing a data source failed: {}", e.getMessage());
        }
    }
}
