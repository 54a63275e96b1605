// Stand-in for the maker's com.sydanex.framework.core.cache.connector.CacheConnectorManagerFactory (not available); written from this project's callers.
package com.sydanex.framework.core.cache.connector;

import com.sydanex.framework.spring.SpringContextHolder;

import java.util.Map;

import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/** Holds the connector manager: the Spring bean "cacheConnectorManager" (or the one CacheConnectorManager bean), loaded on first use. */
public class CacheConnectorManagerFactory {

    private static CacheConnectorManager manager;

    public static synchronized CacheConnectorManager getcacheConnectorManager() {
        if (manager == null) {
            ApplicationContext ctx = SpringContextHolder.getContext();
            if (ctx == null) return null;
            CacheConnectorManager m = null;
            if (ctx.containsBean("cacheConnectorManager") && ctx.getBean("cacheConnectorManager") instanceof CacheConnectorManager) {
                m = (CacheConnectorManager) ctx.getBean("cacheConnectorManager");
            } else {
                Map<String, CacheConnectorManager> beans = ctx.getBeansOfType(CacheConnectorManager.class);
                if (!beans.isEmpty()) m = beans.values().iterator().next();
            }
            if (m == null) return null;
            manager = m;
            if (m instanceof AbstractCacheConnectorManager) {
                try {
                    ((AbstractCacheConnectorManager) m).init();
                } catch (RuntimeException e) {
                    LoggerFactory.getLogger(CacheConnectorManagerFactory.class).error("loading cache connectors failed", e);
                }
            }
        }
        return manager;
    }
}
