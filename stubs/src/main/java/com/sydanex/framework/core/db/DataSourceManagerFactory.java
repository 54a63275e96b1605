// Stand-in for the maker's com.sydanex.framework.core.db.DataSourceManagerFactory (not available); written from this project's callers.
package com.sydanex.framework.core.db;

import com.sydanex.framework.core.ServiceFactory;
import com.sydanex.framework.spring.SpringContextHolder;

import java.util.Map;

import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * Holds the DataSourceManager: the Spring bean "dataSourceManager" (or the one DataSourceManager bean), whose
 * loadDataSource() runs once here; without such a bean, a manager of the default data source alone.
 */
public class DataSourceManagerFactory {

    private static DataSourceManager manager;

    public static void init(ServiceFactory factory) {
        getDataSourceManager();
    }

    public static synchronized DataSourceManager getDataSourceManager() {
        if (manager == null) {
            ApplicationContext ctx = context();
            if (ctx == null) return null;
            DataSourceManager m = null;
            if (ctx.containsBean("dataSourceManager") && ctx.getBean("dataSourceManager") instanceof DataSourceManager) {
                m = (DataSourceManager) ctx.getBean("dataSourceManager");
            } else {
                Map<String, DataSourceManager> beans = ctx.getBeansOfType(DataSourceManager.class);
                m = beans.isEmpty() ? new AbstractDataSourceManager() {
                    @Override
                    public void loadDataSource() {
                    }
                } : beans.values().iterator().next();
            }
            manager = m;
            if (m instanceof AbstractDataSourceManager) {
                try {
                    ((AbstractDataSourceManager) m).loadDataSource();
                } catch (RuntimeException e) {
                    LoggerFactory.getLogger(DataSourceManagerFactory.class).error("loading data sources failed", e);
                }
            }
        }
        return manager;
    }

    static ApplicationContext context() {
        return SpringContextHolder.getContext();
    }
}
