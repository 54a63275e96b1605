// Stand-in for the maker's com.sydanex.framework.core.cache.container.ContainerRouteStrategy (not available); written from this project's callers.
package com.sydanex.framework.core.cache.container;

/** Routes a cache name or business type (and keys) to the name of a cache container; null = do not cache. */
public interface ContainerRouteStrategy {

    String route(String routeString, Object... keys);
}
