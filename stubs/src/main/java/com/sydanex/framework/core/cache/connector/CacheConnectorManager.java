// Stand-in for the maker's com.sydanex.framework.core.cache.connector.CacheConnectorManager (not available); written from this project's callers.
package com.sydanex.framework.core.cache.connector;

/** Registry of the cache connectors, by mark. */
public interface CacheConnectorManager {

    void addCacheConnector(CacheConnectorInfoObj info);

    void removeCacheConnector(String mark);

    CacheConnector getCacheConnector(String mark);
}
