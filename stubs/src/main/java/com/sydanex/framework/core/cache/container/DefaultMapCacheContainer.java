// Stand-in for the maker's com.sydanex.framework.core.cache.container.DefaultMapCacheContainer (not available); written from this project's callers.
package com.sydanex.framework.core.cache.container;

import com.sydanex.framework.core.cache.connector.CacheConnector;
import com.sydanex.framework.core.cache.map.LocalConcurrentMapCache;

/** In-JVM cache container over a concurrent map with expiry. Keys are compared by their String form. */
public class DefaultMapCacheContainer implements CacheContainer {

    private final LocalConcurrentMapCache cache = new LocalConcurrentMapCache();
    private String name;

    public DefaultMapCacheContainer() {
    }

    @Override
    public void init(String name, CacheConnector connector) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getValue(Object key) {
        return key == null ? null : cache.getValue(String.valueOf(key));
    }

    @Override
    public void put(Object key, Object value) {
        put(key, value, 0L);
    }

    @Override
    public void put(Object key, Object value, long expireTime) {
        if (key != null) cache.put(String.valueOf(key), value, expireTime);
    }

    @Override
    public void remove(Object key) {
        if (key != null) cache.remove(String.valueOf(key));
    }

    @Override
    public void clear() {
        cache.clear();
    }
}
