// Stand-in for the maker's com.sydanex.framework.spring.cache.redis.connection.RedisTemplateCacheConnector (not available); written from this project's callers.
package com.sydanex.framework.spring.cache.redis.connection;

import com.sydanex.framework.core.cache.connector.AbstractCacheConnector;
import com.sydanex.framework.core.cache.connector.CacheConnectorInfoObj;
import com.sydanex.framework.core.obj.ResultReturnT;

import java.time.Duration;

import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisPassword;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisClientConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import redis.clients.jedis.JedisPoolConfig;

/** Connector holding a RedisTemplate (String keys, JDK-serialised values) over a Jedis connection factory. */
public class RedisTemplateCacheConnector extends AbstractCacheConnector {

    private final JedisConnectionFactory factory;
    private final RedisTemplate<String, Object> template = new RedisTemplate<String, Object>();

    public RedisTemplateCacheConnector(CacheConnectorInfoObj info) {
        super(info);
        RedisStandaloneConfiguration rc = new RedisStandaloneConfiguration(host(), port());
        rc.setDatabase(conf("database", 0));
        if (password() != null) rc.setPassword(RedisPassword.of(password()));
        JedisPoolConfig pool = new JedisPoolConfig();
        pool.setMaxTotal(conf("maxTotal", 8));
        pool.setMaxIdle(conf("maxIdle", 8));
        Duration timeout = Duration.ofMillis(conf("timeout", 2000));
        factory = new JedisConnectionFactory(rc, JedisClientConfiguration.builder().connectTimeout(timeout)
                .readTimeout(timeout).usePooling().poolConfig(pool).build());
        factory.afterPropertiesSet();
        template.setConnectionFactory(factory);
        template.setKeySerializer(new StringRedisSerializer());
        template.setValueSerializer(new JdkSerializationRedisSerializer(getClass().getClassLoader()));
        template.afterPropertiesSet();
    }

    @Override
    public Object getConnection() {
        return template;
    }

    @Override
    public ResultReturnT<String> test() {
        try {
            String pong = template.execute(new RedisCallback<String>() {
                @Override
                public String doInRedis(RedisConnection connection) {
                    return connection.ping();
                }
            });
            return "PONG".equalsIgnoreCase(pong) ? result(200, pong) : result(500, String.valueOf(pong));
        } catch (Exception e) {
            return result(500, e.getMessage());
        }
    }

    @Override
    public void destroy() {
        factory.destroy();
    }
}
