// Stand-in for the maker's com.sydanex.framework.core.cache.map.LocalConcurrentMapCache (not available); written from this project's callers.
package com.sydanex.framework.core.cache.map;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** In-JVM concurrent map cache; an entry put with expireMillis > 0 is dropped after that many milliseconds. */
public class LocalConcurrentMapCache {

    private static final class Entry {
        final Object value;
        final long deadline;

        Entry(Object value, long deadline) {
            this.value = value;
            this.deadline = deadline;
        }
    }

    private final Map<String, Entry> map = new ConcurrentHashMap<String, Entry>();
    private final AtomicInteger puts = new AtomicInteger();

    public Object getValue(String key) {
        if (key == null) return null;
        Entry e = map.get(key);
        if (e == null) return null;
        if (e.deadline < System.currentTimeMillis()) {
            map.remove(key, e);
            return null;
        }
        return e.value;
    }

    public void put(String key, Object value) {
        put(key, value, 0L);
    }

    public void put(String key, Object value, long expireMillis) {
        if (key == null) return;
        if (value == null) {
            map.remove(key);
            return;
        }
        long deadline = expireMillis > 0 ? System.currentTimeMillis() + expireMillis : Long.MAX_VALUE;
        map.put(key, new Entry(value, deadline));
        if ((puts.incrementAndGet() & 1023) == 0) purge();
    }

    public void remove(String key) {
        if (key != null) map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    private void purge() {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Entry> e : map.entrySet()) {
            if (e.getValue().deadline < now) map.remove(e.getKey(), e.getValue());
        }
    }
}
