// Stand-in for the maker's com.sydanex.framework.core.cache.container.CacheContainerManager (not available); written from this project's callers.
package com.sydanex.framework.core.cache.container;

/** Registry of the cache containers, by name (the container's mark). */
public interface CacheContainerManager {

    /** Builds (or rebuilds) a container from its definition (a bean with mark, connMark, isEnable). */
    void addCacheContainer(Object containerInfo);

    void removeCacheContainer(String name);

    CacheContainer getCacheContainer(String name);
}
