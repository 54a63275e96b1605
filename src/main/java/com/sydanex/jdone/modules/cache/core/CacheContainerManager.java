/*
 * Loads stored cache container definitions into the cache framework and decides which registered
 * container serves a given route string. The constructor maps the "RedisTemplate", "JredisPool"
 * and "Map" type names to container classes, with "Map" going to DistributedMapCacheContainer.
 * Routing first treats the string as a container name and, failing that, asks CacheBizManager for
 * the container mark of the business type.
 */
package com.sydanex.jdone.modules.cache.core;

import com.sydanex.framework.cache.redis.JredisPoolCacheContainer;
import com.sydanex.framework.core.cache.container.AbstractCacheContainerManager;
import com.sydanex.framework.core.cache.container.CacheContainer;
import com.sydanex.framework.core.cache.container.ContainerTypeManager;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.spring.cache.redis.RedisTemplateCacheContainer;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheContainer;
import com.sydanex.jdone.modules.cache.service.JdoneCacheContainerService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("cacheManager")
public class CacheContainerManager extends AbstractCacheContainerManager {

    @Autowired
    private JdoneCacheContainerService containerService;

    public CacheContainerManager() {
        //注册RedisTemplateCacheContainer映射
        ContainerTypeManager.getInstance().registContainerTypeByConnObjType(
                "RedisTemplate", RedisTemplateCacheContainer.class);
        //注册JredisPoolCacheContainer映射
        ContainerTypeManager.getInstance().registContainerTypeByConnObjType(
                "JredisPool", JredisPoolCacheContainer.class);
        //注册DistributedMapCacheContainer映射
        ContainerTypeManager.getInstance().registContainerTypeByConnObjType(
                "Map", DistributedMapCacheContainer.class);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends CacheContainer> loadCacheContainers() {
        // Null is returned when no records exist. A record is passed to addCacheContainer only if
        // it has both a mark and a connection mark and its isEnable is not 0. isEnable is unboxed
        // here, so it has to be set on every record that passes the two mark checks.
        List<JdoneCacheContainer> containers = this.containerService.findList(null, null);
        if (containers == null || containers.size() == 0) {
            return null;
        }
        List<CacheContainer> containerList = new ArrayList<CacheContainer>(0);
        for (JdoneCacheContainer containerInfo : containers) {
            if (StringUtils.isEmpty(containerInfo.getMark()) || 
                    StringUtils.isEmpty(containerInfo.getConnMark()) ||
                    containerInfo.getIsEnable().intValue() == 0) {
                continue;
            }
            addCacheContainer(containerInfo);
        }
        return containerList;
    }
    
    /**
     * 缓存容器路由，支持根据业务类型，路由到不同缓存容器
     */
    @Override
    public String route(String routeString,Object...keys) {
        //0.参数校验
        String containerName = routeString;
        // An empty route string falls back to "cache-default", which is then tried as a container
        // name like any other.
        if (StringUtils.isEmpty(routeString)) {
            containerName = "cache-default";
        }
        
        //1.通过routeString，查找是否有可用的容器
        Collection<String> containerNames = this.getCacheContainerNames();
        if (containerNames.contains(containerName)) {
            //找到了，直接返回找到的containerName
            return containerName;
        }
        
        //2.没找到，再查找业务类型，看看是否有指定的缓存容器
        CacheBizManager bizManager = CacheBizManager.getInstance();
        containerName = bizManager.route(containerName,keys);
        
        //3.再校验，是否有缓存容器可用
        if (containerNames.contains(containerName)) {
            return containerName;
        }
        
        return null;
    }
    

}
