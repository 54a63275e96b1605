// Stand-in for the maker's com.sydanex.framework.core.cache.container.DistributedCacheContainer (not available); written from this project's callers.
package com.sydanex.framework.core.cache.container;

/**
 * A container whose changes go out as distributed events "CONTAINER_OPERATE_CMD_PUT|REMOVE|CLEAR" with the
 * arguments (containerName, args...); DistributeEventTrigger replays them on every node with sync(cmd, args...).
 */
public interface DistributedCacheContainer extends CacheContainer {

    void sync(String cmd, Object... args);
}
