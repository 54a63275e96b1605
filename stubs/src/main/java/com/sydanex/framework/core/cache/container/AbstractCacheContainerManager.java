// Stand-in for the maker's com.sydanex.framework.core.cache.container.AbstractCacheContainerManager (not available); written from this project's callers.
package com.sydanex.framework.core.cache.container;

import com.sydanex.framework.core.cache.connector.CacheConnector;
import com.sydanex.framework.core.cache.connector.CacheConnectorInfoObj;
import com.sydanex.framework.core.cache.connector.CacheConnectorManager;
import com.sydanex.framework.core.cache.connector.CacheConnectorManagerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Keeps the containers by name. A container definition (mark, connMark, isEnable) is built through the connector
 * named connMark: its connObjType picks the class from ContainerTypeManager ("Map" for a connector without a connection).
 * A container is also found by its definition's containerMark.
 */
public abstract class AbstractCacheContainerManager implements CacheContainerManager, ContainerRouteStrategy {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractCacheContainerManager.class);

    private final Map<String, CacheContainer> containers = new ConcurrentHashMap<String, CacheContainer>();
    /** containerMark -> mark, where a definition's containerMark differs from its mark. */
    private final Map<String, String> aliases = new ConcurrentHashMap<String, String>();
    /** definition id -> mark, so that an edit renaming a container drops the old name. */
    private final Map<String, String> ids = new ConcurrentHashMap<String, String>();

    public AbstractCacheContainerManager() {
    }

    public abstract Collection<? extends CacheContainer> loadCacheContainers();

    @Override
    public abstract String route(String routeString, Object... keys);

    void init() {
        Collection<? extends CacheContainer> loaded = loadCacheContainers();
        if (loaded != null) {
            for (CacheContainer c : loaded) {
                if (c != null && c.getName() != null) containers.put(c.getName(), c);
            }
        }
        LOG.info("cache containers loaded: {}", containers.keySet());
    }

    @Override
    public void addCacheContainer(Object containerInfo) {
        if (containerInfo == null) return;
        BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(containerInfo);
        String mark = prop(bw, "mark");
        if (mark == null) return;
        String id = prop(bw, "id");
        String oldMark = id == null ? null : ids.put(id, mark);
        if (oldMark != null && !oldMark.equals(mark)) removeCacheContainer(oldMark);
        if ("0".equals(prop(bw, "isEnable"))) {
            removeCacheContainer(mark);
            return;
        }
        String connMark = prop(bw, "connMark");
        CacheConnectorManager cm = CacheConnectorManagerFactory.getcacheConnectorManager();
        CacheConnector conn = cm == null || connMark == null ? null : cm.getCacheConnector(connMark);
        if (conn == null) {
            LOG.warn("cache container {}: connector {} not found", mark, connMark);
            return;
        }
        CacheConnectorInfoObj ci = conn.getConnectorInfo();
        String type = ci.getConnObjType() == null || ci.getConnObjType().trim().isEmpty() ? ci.getCacheType() : ci.getConnObjType();
        Class<?> cls = ContainerTypeManager.getInstance().getContainerType(type);
        if (cls == null && conn.getConnection() == null) {
            cls = ContainerTypeManager.getInstance().getContainerType("Map");
            if (cls == null) cls = DefaultMapCacheContainer.class;
        }
        if (cls == null) {
            LOG.warn("cache container {}: no container type for connection type {}", mark, type);
            return;
        }
        try {
            CacheContainer c = (CacheContainer) cls.newInstance();
            c.init(mark, conn);
            containers.put(mark, c);
            String alias = prop(bw, "containerMark");
            if (alias != null && !alias.equals(mark)) aliases.put(alias, mark);
        } catch (Exception e) {
            LOG.error("cannot build cache container " + mark, e);
        }
    }

    public Collection<String> getCacheContainerNames() {
        return new ArrayList<String>(containers.keySet());
    }

    @Override
    public CacheContainer getCacheContainer(String name) {
        if (name == null) return null;
        CacheContainer c = containers.get(name);
        return c != null || !aliases.containsKey(name) ? c : containers.get(aliases.get(name));
    }

    @Override
    public void removeCacheContainer(String name) {
        if (name == null) return;
        containers.remove(name);
        aliases.values().removeIf(name::equals);
    }

    private static String prop(BeanWrapper bw, String name) {
        if (!bw.isReadableProperty(name)) return null;
        Object v = bw.getPropertyValue(name);
        return v == null || String.valueOf(v).trim().isEmpty() ? null : String.valueOf(v).trim();
    }
}
