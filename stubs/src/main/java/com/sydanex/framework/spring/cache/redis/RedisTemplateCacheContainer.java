// Stand-in for the maker's com.sydanex.framework.spring.cache.redis.RedisTemplateCacheContainer (not available); written from this project's callers.
package com.sydanex.framework.spring.cache.redis;

import com.sydanex.framework.core.cache.connector.CacheConnector;
import com.sydanex.framework.core.cache.connector.CacheConnectorManager;
import com.sydanex.framework.core.cache.connector.CacheConnectorManagerFactory;
import com.sydanex.framework.core.cache.container.CacheContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;

/** Redis container over the connector's RedisTemplate: keys "containerName:key". */
public class RedisTemplateCacheContainer implements CacheContainer {

    private String name;
    private CacheConnector connector;

    @Override
    public void init(String name, CacheConnector connector) {
        this.name = name;
        this.connector = connector;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getValue(Object key) {
        return template().opsForValue().get(key(key));
    }

    @Override
    public void put(Object key, Object value) {
        put(key, value, 0L);
    }

    @Override
    public void put(Object key, Object value, long expireTime) {
        if (value == null) {
            template().delete(key(key));
        } else if (expireTime > 0) {
            template().opsForValue().set(key(key), value, expireTime, TimeUnit.MILLISECONDS);
        } else {
            template().opsForValue().set(key(key), value);
        }
    }

    @Override
    public void remove(Object key) {
        template().delete(key(key));
    }

    @Override
    public void clear() {
        final ScanOptions options = ScanOptions.scanOptions()
                .match(name.replaceAll("([*?\\[\\]\\\\])", "\\\\$1") + ":*").count(500).build();
        template().execute(new RedisCallback<Object>() {
            @Override
            public Object doInRedis(RedisConnection connection) {
                List<byte[]> keys = new ArrayList<byte[]>();
                try (Cursor<byte[]> cursor = connection.scan(options)) {
                    while (cursor.hasNext()) keys.add(cursor.next());
                }
                if (!keys.isEmpty()) connection.del(keys.toArray(new byte[0][]));
                return null;
            }
        });
    }

    private String key(Object key) {
        return name + ":" + key;
    }

    /** The template of the connector currently registered under this container's connector mark. */
    @SuppressWarnings("unchecked")
    private RedisTemplate<String, Object> template() {
        CacheConnectorManager m = CacheConnectorManagerFactory.getcacheConnectorManager();
        CacheConnector c = m == null ? null : m.getCacheConnector(connector.getConnectorInfo().getMark());
        return (RedisTemplate<String, Object>) (c != null ? c : connector).getConnection();
    }
}
