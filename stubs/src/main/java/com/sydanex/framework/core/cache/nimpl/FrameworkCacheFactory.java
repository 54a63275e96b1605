// Stand-in for the maker's com.sydanex.framework.core.cache.nimpl.FrameworkCacheFactory (not available); written from this project's callers.
package com.sydanex.framework.core.cache.nimpl;

import com.sydanex.framework.core.cache.map.LocalConcurrentMapCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hands out the framework's local (in-JVM) cache, whose entries are grouped by cache name. */
public class FrameworkCacheFactory {

    private static final LocalCache LOCAL_CACHE = new LocalCache();

    public static LocalCache getFrameworkLocalCache() {
        return LOCAL_CACHE;
    }

    /** Local cache addressed by cache name and key. */
    public static class LocalCache {
        private final Map<String, LocalConcurrentMapCache> caches = new ConcurrentHashMap<String, LocalConcurrentMapCache>();

        private LocalConcurrentMapCache cache(String cacheName) {
            String name = cacheName == null ? "" : cacheName;
            LocalConcurrentMapCache c = caches.get(name);
            if (c == null) {
                caches.putIfAbsent(name, new LocalConcurrentMapCache());
                c = caches.get(name);
            }
            return c;
        }

        public Object getValue(String cacheName, String key) {
            return cache(cacheName).getValue(key);
        }

        public void put(String cacheName, String key, Object value, long expireMillis) {
            cache(cacheName).put(key, value, expireMillis);
        }

        public void remove(String cacheName, String... keys) {
            if (keys == null) return;
            LocalConcurrentMapCache c = cache(cacheName);
            for (String key : keys) c.remove(key);
        }
    }
}
