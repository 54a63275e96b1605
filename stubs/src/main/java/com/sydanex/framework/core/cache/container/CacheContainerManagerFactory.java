// Stand-in for the maker's com.sydanex.framework.core.cache.container.CacheContainerManagerFactory (not available); written from this project's callers.
package com.sydanex.framework.core.cache.container;

import com.sydanex.framework.core.ServiceFactory;
import com.sydanex.framework.core.cache.connector.CacheConnectorManagerFactory;
import com.sydanex.framework.spring.SpringContextHolder;

import java.util.Map;

import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * Holds the container manager: the Spring bean "cacheManager" (or the one CacheContainerManager bean). The
 * connectors are loaded first (CacheConnectorManagerFactory), then the manager's containers.
 */
public class CacheContainerManagerFactory {

    private static CacheContainerManager manager;

    public static void init(ServiceFactory factory) {
        getCacheContainerManager();
    }

    public static synchronized CacheContainerManager getCacheContainerManager() {
        if (manager == null) {
            ApplicationContext ctx = SpringContextHolder.getContext();
            if (ctx == null) return null;
            CacheContainerManager m = null;
            if (ctx.containsBean("cacheManager") && ctx.getBean("cacheManager") instanceof CacheContainerManager) {
                m = (CacheContainerManager) ctx.getBean("cacheManager");
            } else {
                Map<String, CacheContainerManager> beans = ctx.getBeansOfType(CacheContainerManager.class);
                if (!beans.isEmpty()) m = beans.values().iterator().next();
            }
            if (m == null) return null;
            CacheConnectorManagerFactory.getcacheConnectorManager();
            manager = m;
            if (m instanceof AbstractCacheContainerManager) {
                try {
                    ((AbstractCacheContainerManager) m).init();
                } catch (RuntimeException e) {
                    LoggerFactory.getLogger(CacheContainerManagerFactory.class).error("loading cache containers failed", e);
                }
            }
        }
        return manager;
    }
}
