// Stand-in for the maker's com.sydanex.framework.cache.redis.JredisPoolCacheContainer (not available); written from this project's callers.
package com.sydanex.framework.cache.redis;

import com.sydanex.framework.core.cache.connector.CacheConnector;
import com.sydanex.framework.core.cache.connector.CacheConnectorManager;
import com.sydanex.framework.core.cache.connector.CacheConnectorManagerFactory;
import com.sydanex.framework.core.cache.container.CacheContainer;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

/** Redis container over a Jedis pool: keys "containerName:key", values JDK-serialised. */
public class JredisPoolCacheContainer implements CacheContainer {

    private final JdkSerializationRedisSerializer serializer = new JdkSerializationRedisSerializer(getClass().getClassLoader());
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
        try (Jedis jedis = pool().getResource()) {
            return serializer.deserialize(jedis.get(key(key)));
        }
    }

    @Override
    public void put(Object key, Object value) {
        put(key, value, 0L);
    }

    @Override
    public void put(Object key, Object value, long expireTime) {
        try (Jedis jedis = pool().getResource()) {
            if (value == null) {
                jedis.del(key(key));
            } else if (expireTime > 0) {
                jedis.psetex(key(key), expireTime, serializer.serialize(value));
            } else {
                jedis.set(key(key), serializer.serialize(value));
            }
        }
    }

    @Override
    public void remove(Object key) {
        try (Jedis jedis = pool().getResource()) {
            jedis.del(key(key));
        }
    }

    @Override
    public void clear() {
        ScanParams params = new ScanParams().match(name.replaceAll("([*?\\[\\]\\\\])", "\\\\$1") + ":*").count(500);
        try (Jedis jedis = pool().getResource()) {
            String cursor = ScanParams.SCAN_POINTER_START;
            do {
                ScanResult<String> r = jedis.scan(cursor, params);
                List<String> keys = r.getResult();
                if (!keys.isEmpty()) jedis.del(keys.toArray(new String[0]));
                cursor = r.getCursor();
            } while (!ScanParams.SCAN_POINTER_START.equals(cursor));
        }
    }

    private byte[] key(Object key) {
        return (name + ":" + key).getBytes(StandardCharsets.UTF_8);
    }

    /** The pool of the connector currently registered under this container's connector mark. */
    private JedisPool pool() {
        CacheConnectorManager m = CacheConnectorManagerFactory.getcacheConnectorManager();
        CacheConnector c = m == null ? null : m.getCacheConnector(connector.getConnectorInfo().getMark());
        return (JedisPool) (c != null ? c : connector).getConnection();
    }
}
