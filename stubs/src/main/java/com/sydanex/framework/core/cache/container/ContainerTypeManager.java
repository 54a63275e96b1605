// Stand-in for the maker's com.sydanex.framework.core.cache.container.ContainerTypeManager (not available); written from this project's callers.
package com.sydanex.framework.core.cache.container;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Maps a connection-object type ("RedisTemplate", "JredisPool", "Map") to its CacheContainer class (case-insensitive). */
public class ContainerTypeManager {

    private static final ContainerTypeManager INSTANCE = new ContainerTypeManager();

    private final Map<String, Class<?>> types = new ConcurrentHashMap<String, Class<?>>();

    public static ContainerTypeManager getInstance() {
        return INSTANCE;
    }

    public void registContainerTypeByConnObjType(String connObjType, Class<?> containerClass) {
        if (connObjType != null && containerClass != null) types.put(connObjType.trim().toLowerCase(), containerClass);
    }

    public Class<?> getContainerType(String connObjType) {
        return connObjType == null ? null : types.get(connObjType.trim().toLowerCase());
    }
}
