/*
 * Keeps one process-wide, lazily built table that maps business types to their cache-business
 * records, and resolves a business type to the mark of the cache container it should use. The
 * first getInstance call loads every stored record into a local map keyed by business type. Later
 * lookups of unknown types create and persist a default record that points at "cache-default". A
 * disabled record makes the lookup return null, and addCacheBiz and removeCacheBiz let callers
 * keep the local map in step with stored changes.
 */
package com.sydanex.jdone.modules.cache.core;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.container.ContainerRouteStrategy;
import com.sydanex.framework.core.cache.map.LocalConcurrentMapCache;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.cache.entity.JdoneCacheBiz;
import com.sydanex.jdone.modules.cache.service.JdoneCacheBizService;
import com.sydanex.jdone.modules.cache.service.imp.JdoneCacheBizServiceImp;

import java.util.Date;
import java.util.List;

/**
 * 缓存业务管理器
 *  说明：
 *  业务缓存默认是缓存在本地JVM内存中。
 */
public class CacheBizManager implements ContainerRouteStrategy {
    private static CacheBizManager manager;
    private LocalConcurrentMapCache localCache = new LocalConcurrentMapCache();
    
    private CacheBizManager(){
    }
    
    /**
     * If the service bean is unavailable or returns no records, the map starts empty and route
     * resolves each type when it is first asked for.
     */
    void init(){
        JdoneCacheBizService cacheBizService = (JdoneCacheBizService) ServiceContext.getServiceByClass(JdoneCacheBizServiceImp.class);
        if (cacheBizService == null) return;
        
        List<JdoneCacheBiz> cacheBizList = cacheBizService.findList(null, null);
        if (cacheBizList == null || cacheBizList.size() == 0) return;
        
        for (JdoneCacheBiz jdoneCacheBiz : cacheBizList) {
            this.localCache.put(jdoneCacheBiz.getBizType(), jdoneCacheBiz);
        }
    }
    
    /**
     * Synchronized so that concurrent first callers cannot build two managers; init runs once,
     * before the instance is stored for later callers.
     */
    public static synchronized CacheBizManager getInstance() {
        if (manager == null) {
            manager = new CacheBizManager();
            manager.init();
        }
        return manager;
    }

    @Override
    public String route(String bizType, Object... keys) {
        if (StringUtils.isEmpty(bizType)) return null;
        JdoneCacheBiz biz = (JdoneCacheBiz) this.localCache.getValue(bizType);
        if (biz == null) {
            biz = this.saveNewBizType(bizType);
            this.localCache.put(bizType, biz);
        }
        // A null isEnable counts as enabled, and only an explicit 0 blocks the type. For example,
        // an unknown type "order" gets a new record with cacheMark "cache-default" and isEnable 1,
        // so "cache-default" is returned.
        if (biz.getIsEnable() != null && biz.getIsEnable().intValue() == 0) {
            //业务被禁用
            return null;
        }
        return biz.getCacheMark();
    }
    
    private JdoneCacheBiz saveNewBizType(String bizType) {
        JdoneCacheBiz biz = new JdoneCacheBiz();
        biz.setId(StringUtils.getGuid32());
        biz.setBizType(bizType);
        biz.setBizName(bizType);
        biz.setCacheMark("cache-default");
        biz.setDataFlag("0");
        biz.setIsEnable(1);
        biz.setIsdel(0);
        biz.setTjsj(new Date());
        biz.setTjxgsj(new Date());
        
        JdoneCacheBizService cacheBizService = (JdoneCacheBizService) ServiceContext.getServiceByClass(JdoneCacheBizServiceImp.class);
        if (cacheBizService != null) {
            // A record already stored for the type replaces the freshly built default. If the
            // lookup or the save throws, the unsaved default is still returned and cached locally.
            try {
                JdoneCacheBiz oldBiz = cacheBizService.findByBizType(bizType);
                if (oldBiz != null) {
                    biz = oldBiz;
                }else {
                    cacheBizService.save(biz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return biz;
    }
    
    public void addCacheBiz(JdoneCacheBiz biz) {
        if (biz != null && StringUtils.isNotEmpty(biz.getBizType())) {
            this.localCache.put(biz.getBizType(), biz);
        }
    }
    
    public void removeCacheBiz(String bizType) {
        if (StringUtils.isNotEmpty(bizType)) {
            this.localCache.remove(bizType);
        }
    }
    
}
