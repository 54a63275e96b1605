// Stand-in for the maker's com.sydanex.framework.core.cache.connector.CacheConnector (not available); written from this project's callers.
package com.sydanex.framework.core.cache.connector;

import com.sydanex.framework.core.obj.ResultReturnT;

/** Connection to a cache backend, built from a CacheConnectorInfoObj. */
public interface CacheConnector {

    /** Checks the backend; code 200 when it answers. */
    ResultReturnT<String> test();

    CacheConnectorInfoObj getConnectorInfo();

    /** The backend's connection object (JedisPool, RedisTemplate), or null for a local connector. */
    Object getConnection();

    /** Releases the connection object. */
    void destroy();
}
