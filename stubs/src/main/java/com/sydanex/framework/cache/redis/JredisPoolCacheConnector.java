// Stand-in for the maker's com.sydanex.framework.cache.redis.JredisPoolCacheConnector (not available); written from this project's callers.
package com.sydanex.framework.cache.redis;

import com.sydanex.framework.core.cache.connector.AbstractCacheConnector;
import com.sydanex.framework.core.cache.connector.CacheConnectorInfoObj;
import com.sydanex.framework.core.obj.ResultReturnT;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/** Connector over a Jedis pool to the Redis server of the connector record (connAddr, connAuthInfo, connConfInfo). */
public class JredisPoolCacheConnector extends AbstractCacheConnector {

    private final JedisPool pool;

    public JredisPoolCacheConnector(CacheConnectorInfoObj info) {
        super(info);
        JedisPoolConfig cfg = new JedisPoolConfig();
        cfg.setMaxTotal(conf("maxTotal", 8));
        cfg.setMaxIdle(conf("maxIdle", 8));
        pool = new JedisPool(cfg, host(), port(), conf("timeout", 2000), password(), conf("database", 0));
    }

    @Override
    public Object getConnection() {
        return pool;
    }

    @Override
    public ResultReturnT<String> test() {
        try (Jedis jedis = pool.getResource()) {
            String pong = jedis.ping();
            return "PONG".equalsIgnoreCase(pong) ? result(200, pong) : result(500, String.valueOf(pong));
        } catch (Exception e) {
            return result(500, e.getMessage());
        }
    }

    @Override
    public void destroy() {
        pool.close();
    }
}
