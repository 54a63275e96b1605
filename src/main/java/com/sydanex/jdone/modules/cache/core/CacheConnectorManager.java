/*
 * Supplies the cache framework with connectors built from stored connector records, after
 * registering which connector class serves each connection object type name.
 */
package com.sydanex.jdone.modules.cache.core;

import com.sydanex.framework.cache.redis.JredisPoolCacheConnector;
import com.sydanex.framework.core.cache.connector.AbstractCacheConnectorManager;
import com.sydanex.framework.core.cache.connector.CacheConnector;
import com.sydanex.framework.core.cache.connector.ConnectorTypeManager;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.spring.cache.redis.connection.RedisTemplateCacheConnector;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheConnector;
import com.sydanex.jdone.modules.cache.service.JdoneCacheConnectorService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("cacheConnectorManager")
public class CacheConnectorManager extends AbstractCacheConnectorManager{

    @Autowired
    private JdoneCacheConnectorService connectorService;
    
    /**
     * Each construction registers the "JredisPool" and "RedisTemplate" type names with the shared
     * ConnectorTypeManager again, so both mappings exist before this instance's
     * loadCacheConnectors can run.
     */
    public CacheConnectorManager() {
        //Jredis连接池Connector映射
        ConnectorTypeManager.getInstance().registConnectorTypeByConnObjType(
                "JredisPool", JredisPoolCacheConnector.class);
        //Spring RedisTemplate Connector映射
        ConnectorTypeManager.getInstance().registConnectorTypeByConnObjType(
                "RedisTemplate", RedisTemplateCacheConnector.class);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends CacheConnector> loadCacheConnectors() {
        // Returns null rather than an empty list when no records exist. Records with an empty mark
        // are skipped, and records for which buildCacheConnector yields null are left out of the
        // result.
        List<JdoneCacheConnector> connectors = this.connectorService.findList(null, null);
        if (connectors == null || connectors.size() == 0) {
            return null;
        }
        List<CacheConnector> connectorList = new ArrayList<CacheConnector>(0);
        for (JdoneCacheConnector connectorInfo : connectors) {
            if (StringUtils.isEmpty(connectorInfo.getMark())) continue;
            CacheConnector connector = buildCacheConnector(connectorInfo);
            if (connector != null) {
                connectorList.add(connector);
            }
        }
        
        return connectorList;
    }

}
