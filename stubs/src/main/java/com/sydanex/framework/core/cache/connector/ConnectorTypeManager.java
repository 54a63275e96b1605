// Stand-in for the maker's com.sydanex.framework.core.cache.connector.ConnectorTypeManager (not available); written from this project's callers.
package com.sydanex.framework.core.cache.connector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Maps a connection-object type ("JredisPool", "RedisTemplate") to its CacheConnector class (case-insensitive). */
public class ConnectorTypeManager {

    private static final ConnectorTypeManager INSTANCE = new ConnectorTypeManager();

    private final Map<String, Class<?>> types = new ConcurrentHashMap<String, Class<?>>();

    public static ConnectorTypeManager getInstance() {
        return INSTANCE;
    }

    public void registConnectorTypeByConnObjType(String connObjType, Class<?> connectorClass) {
        if (connObjType != null && connectorClass != null) types.put(connObjType.trim().toLowerCase(), connectorClass);
    }

    public Class<?> getConnectorType(String connObjType) {
        return connObjType == null ? null : types.get(connObjType.trim().toLowerCase());
    }
}
