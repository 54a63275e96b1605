// Stand-in for the maker's com.sydanex.framework.core.cache.container.CacheContainer (not available); written from this project's callers.
package com.sydanex.framework.core.cache.container;

import com.sydanex.framework.core.cache.connector.CacheConnector;

/** A named cache (local map or Redis). Expiry times are in milliseconds; 0 or less = no expiry. */
public interface CacheContainer {

    /** Called once after construction, with the container's name and its connector (null for a local map). */
    void init(String name, CacheConnector connector);

    String getName();

    Object getValue(Object key);

    void put(Object key, Object value);

    void put(Object key, Object value, long expireTime);

    void remove(Object key);

    void clear();
}
