/*
 * Supplies the URIs of all resources that are not groups and caches that list under one key in a
 * static local map cache, so repeated calls skip the service query until the entry lapses.
 * getResUriList checks the cache first. On a miss it looks up the resource service, loads the
 * records with isGroup 0, maps them to URIs through getUrlListByResList and stores the result.
 */
package com.sydanex.jdone.common.security.oauth.util;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.map.LocalConcurrentMapCache;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResource;
import com.sydanex.jdone.modules.res.oauth.service.JdoneOauthResourceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源访问控制工具。
 */
public class OauthAccessUtil {
	/**
	 * 局部缓存变量
	 */
	private static LocalConcurrentMapCache MAPCACHE = new LocalConcurrentMapCache();

	/**
	 * Single cache key under which the whole URI list is stored.
	 */
	private static final String RESLIST_KEY = "resourceList";

	/**
	 * Lifetime handed to the cache each time a freshly loaded list is stored.
	 */
	private static final Long EXPIRETIME = 180000L;

	/**
	 * 根据所有资源信息，获取所有的资源uri
	 * 
	 * @param resourceList
	 * @return
	 */
	public static List<String> getUrlListByResList(
			List<JdoneOauthResource> resourceList) {
		List<String> uriList = new ArrayList<>();
		for (JdoneOauthResource resource : resourceList) {
			uriList.add(resource.getResUri());
		}
		return uriList;
	}

	/**
	 * 所有资源的uri列表
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static List<String> getResUriList() {
		try {
			List<String> cacheResUri = (List<String>) MAPCACHE
					.getValue(RESLIST_KEY);
			// A cached list is returned as is, even an empty one; only a null from the cache
			// triggers a reload.
			if (cacheResUri != null) {
				return cacheResUri;
			}
			JdoneOauthResourceService resourceService = (JdoneOauthResourceService) ServiceContext
					.getServiceByClass(JdoneOauthResourceService.class);
			Map<String, Object> param = new HashMap<>();
			param.put("isGroup", 0);
			// 获取除分组以外所有的资源，判断所要访问的是否为分组
			List<JdoneOauthResource> resourceList = resourceService.findList(
					param, null);
			// 获取所有的资源uri
			List<String> resUriList = getUrlListByResList(resourceList);
			MAPCACHE.put(RESLIST_KEY, resUriList, EXPIRETIME);
			return resUriList;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the lookup or the query yields null rather than an empty list, so
			// callers must handle null.
			return null;
		}
	}
}
