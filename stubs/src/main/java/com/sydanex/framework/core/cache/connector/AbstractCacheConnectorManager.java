// Stand-in for the maker's com.sydanex.framework.core.cache.connector.AbstractCacheConnectorManager (not available); written from this project's callers.
package com.sydanex.framework.core.cache.connector;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.DisposableBean;

/**
 * Keeps the connectors the subclass loads (loadCacheConnectors, called once by CacheConnectorManagerFactory),
 * by mark; builds connectors through ConnectorTypeManager. A connection-object type with no registered class
 * (e.g. "Map") gets a local connector without a connection.
 */
public abstract class AbstractCacheConnectorManager implements CacheConnectorManager, DisposableBean {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractCacheConnectorManager.class);

    private final Map<String, CacheConnector> connectors = new ConcurrentHashMap<String, CacheConnector>();
    /** record id -> mark, so that an edit renaming a connector drops the old one. */
    private final Map<String, String> ids = new ConcurrentHashMap<String, String>();

    public AbstractCacheConnectorManager() {
    }

    public abstract Collection<? extends CacheConnector> loadCacheConnectors();

    void init() {
        Collection<? extends CacheConnector> loaded = loadCacheConnectors();
        if (loaded == null) return;
        for (CacheConnector c : loaded) {
            if (c != null && c.getConnectorInfo() != null && c.getConnectorInfo().getMark() != null) {
                put(c.getConnectorInfo().getMark(), c);
                track(c.getConnectorInfo());
            }
        }
        LOG.info("cache connectors loaded: {}", connectors.keySet());
    }

    protected CacheConnector buildCacheConnector(CacheConnectorInfoObj info) {
        if (info == null) return null;
        Class<?> cls = ConnectorTypeManager.getInstance().getConnectorType(info.getConnObjType());
        if (cls == null) {
            return new AbstractCacheConnector(info) {
                @Override
                public Object getConnection() {
                    return null;
                }
            };
        }
        try {
            return (CacheConnector) cls.getConstructor(CacheConnectorInfoObj.class).newInstance(info);
        } catch (Exception e) {
            LOG.error("cannot build cache connector " + info.getMark() + " of type " + cls.getName(), e);
            return null;
        }
    }

    @Override
    public void addCacheConnector(CacheConnectorInfoObj info) {
        if (info == null || info.getMark() == null) return;
        String oldMark = track(info);
        if (oldMark != null && !oldMark.equals(info.getMark())) removeCacheConnector(oldMark);
        CacheConnector c = buildCacheConnector(info);
        if (c == null) {
            removeCacheConnector(info.getMark());
        } else {
            put(info.getMark(), c);
        }
    }

    @Override
    public CacheConnector getCacheConnector(String mark) {
        return mark == null ? null : connectors.get(mark);
    }

    @Override
    public void removeCacheConnector(String mark) {
        CacheConnector old = mark == null ? null : connectors.remove(mark);
        if (old != null) old.destroy();
    }

    @Override
    public void destroy() {
        for (String mark : connectors.keySet()) removeCacheConnector(mark);
    }

    /** Records the mark of the info's record id (when it has one); returns the mark recorded before. */
    private String track(CacheConnectorInfoObj info) {
        BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(info);
        Object id = bw.isReadableProperty("id") ? bw.getPropertyValue("id") : null;
        return id == null ? null : ids.put(String.valueOf(id), info.getMark());
    }

    private void put(String mark, CacheConnector c) {
        CacheConnector old = connectors.put(mark, c);
        if (old != null && old != c) old.destroy();
    }
}
