// Stand-in for the maker's com.sydanex.framework.core.cache.CacheUtil (not available); written from this project's callers.
package com.sydanex.framework.core.cache;

import com.sydanex.framework.core.cache.container.AbstractCacheContainerManager;
import com.sydanex.framework.core.cache.container.CacheContainer;
import com.sydanex.framework.core.cache.container.CacheContainerManager;
import com.sydanex.framework.core.cache.container.CacheContainerManagerFactory;
import com.sydanex.framework.core.cache.container.ContainerRouteStrategy;
import com.sydanex.framework.core.cache.container.DefaultMapCacheContainer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static cache facade. A cache name (or business type) is routed by the container manager to a container; calls
 * without a name use "cache-default". While no manager or no container exists, a local map per cache name serves.
 * A route to no container (a disabled business) means: nothing is cached. Cache faults are logged, not thrown.
 */
public class CacheUtil {

    private static final Logger LOG = LoggerFactory.getLogger(CacheUtil.class);
    private static final String DEFAULT_CACHE = "cache-default";
    private static final Map<String, CacheContainer> LOCAL = new ConcurrentHashMap<String, CacheContainer>();

    public static Object getValue(String key) {
        CacheContainer c = container(null, key);
        try {
            return c == null ? null : c.getValue(key);
        } catch (RuntimeException e) {
            LOG.error("cache get " + key + " failed", e);
            return null;
        }
    }

    public static Map<String, Object> getMultiValue(String cacheName, String[] keys) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (keys == null) return result;
        CacheContainer c = container(cacheName, (Object[]) keys);
        for (String key : keys) {
            Object v = null;
            try {
                v = c == null ? null : c.getValue(key);
            } catch (RuntimeException e) {
                LOG.error("cache get " + key + " failed", e);
            }
            result.put(key, v);
        }
        return result;
    }

    public static void put(String key, Object value, long expireMillis) {
        CacheContainer c = container(null, key);
        try {
            if (c != null) c.put(key, value, expireMillis);
        } catch (RuntimeException e) {
            LOG.error("cache put " + key + " failed", e);
        }
    }

    public static void put(String cacheName, String key, Object value) {
        CacheContainer c = container(cacheName, key);
        try {
            if (c != null) c.put(key, value);
        } catch (RuntimeException e) {
            LOG.error("cache put " + key + " failed", e);
        }
    }

    public static void putMulti(String cacheName, Map<String, String> values) {
        if (values == null || values.isEmpty()) return;
        CacheContainer c = container(cacheName, values.keySet().toArray());
        try {
            if (c != null) {
                for (Map.Entry<String, String> e : values.entrySet()) c.put(e.getKey(), e.getValue());
            }
        } catch (RuntimeException e) {
            LOG.error("cache put failed", e);
        }
    }

    public static void remove(String... keys) {
        if (keys == null) return;
        CacheContainer c = container(null, (Object[]) keys);
        try {
            if (c != null) {
                for (String key : keys) c.remove(key);
            }
        } catch (RuntimeException e) {
            LOG.error("cache remove failed", e);
        }
    }

    public static void clear(String cacheName) {
        CacheContainer c = container(cacheName);
        try {
            if (c != null) c.clear();
        } catch (RuntimeException e) {
            LOG.error("cache clear " + cacheName + " failed", e);
        }
    }

    private static CacheContainer container(String cacheName, Object... keys) {
        CacheContainerManager m = CacheContainerManagerFactory.getCacheContainerManager();
        boolean managed = m != null && !(m instanceof AbstractCacheContainerManager
                && ((AbstractCacheContainerManager) m).getCacheContainerNames().isEmpty());
        if (managed) {
            try {
                String name = m instanceof ContainerRouteStrategy
                        ? ((ContainerRouteStrategy) m).route(cacheName, keys)
                        : (cacheName == null ? DEFAULT_CACHE : cacheName);
                return name == null ? null : m.getCacheContainer(name);
            } catch (RuntimeException e) {
                LOG.error("cache route " + cacheName + " failed", e);
                return null;
            }
        }
        String name = cacheName == null || cacheName.isEmpty() ? DEFAULT_CACHE : cacheName;
        CacheContainer c = LOCAL.get(name);
        if (c == null) {
            c = new DefaultMapCacheContainer();
            c.init(name, null);
            LOCAL.putIfAbsent(name, c);
            c = LOCAL.get(name);
        }
        return c;
    }
}
