/*
 * Decides which applications a user may see and looks them up by id or mark. Applications come
 * from JdoneSysAppService, are keyed as id:mark, and when sys.enableCache is true are held for
 * three minutes in the framework local cache. A superadmin can also get applications defined in
 * init.json files on the classpath; these are loaded once when the single instance is built, and
 * their menus are handed to MenuManager. For other users, applications whose level exceeds 10 are
 * checked against SysResRangeManager with the user's organisation code.
 */
package com.sydanex.jdone.modules.sys.core;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.nimpl.FrameworkCacheFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.framework.json.jackson.JsonUtil;
import com.sydanex.framework.spring.utils.ClassUtil;
import com.sydanex.jdone.modules.sys.cons.SysConstants;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.entity.JdoneSysMenu;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;
import com.sydanex.jdone.modules.sys.service.JdoneSysAppService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.Resource;

/**
 * <p>Description:[中台系统管理 - 应用系管理] </p>
 */
public class AppManager {	
	/**
	 * Created lazily by getInstance; the file-based applications and menus are loaded only during
	 * that first construction.
	 */
	private static AppManager manager = null;
	/**
	 * 缓存的前缀
	 */
	private static final String CACHE_PREFIX = "cache_sys_res_app";
	/**
	 * 续管理员本地初始化的应用系列表
	 */
	private List<JdoneSysApp> adminLocalAppList = new ArrayList<JdoneSysApp>(0);
	
	/**
	 * Fixed at construction; when false, getCacheMapper reads the database on every call and never
	 * writes the cache.
	 */
	private boolean useCache = false;

	private AppManager() {
		String isUseCache = PropertiesManager.getProp(SysConstants.SYS_ENABLE_CACHE_PROP_NAME);
		// Only the exact lower-case string true enables caching; a missing property or any other
		// text, such as TRUE, leaves it off.
		this.useCache = "true".equals(isUseCache);
		this.loadAdminLoaclAppFromFile();
	}

	/**
	 * 获取当前拥有权限的应用系列表
	 * @param orgSysCode 当前用户的机构编码
	 * @param isSuperAdmin 当前用户是否超级管理员
	 * @param isIncludeLocal 是否包含管理员的本地的应用系
	 * @return 当前拥有权限的应用系列表  
	 */
	public List<JdoneSysApp> getAppList(String orgSysCode, boolean isSuperAdmin,boolean isIncludeLocal) {
		List<JdoneSysApp> resultList = new ArrayList<JdoneSysApp>(0);
		Map<String, JdoneSysApp> mapper = this.getCacheMapper();
		//应用系信息为空时，非超级管理员不允许拥有任何应用系
		if (mapper == null) {//应用系信息为空
			if (isSuperAdmin && isIncludeLocal) {//超级管理员
				resultList.addAll(this.adminLocalAppList);
			}
			return resultList;
		}
		List<JdoneSysApp> appList = new ArrayList<JdoneSysApp>(0);
		JdoneSysApp jdoneSysApp = null;		
		//循环所有信息，并过滤已停用、已删除的应用系
		for (Map.Entry<String, JdoneSysApp> entry : mapper.entrySet()) {
			jdoneSysApp = entry.getValue();
			// An application is kept only when both flags are zero or negative, for every user
			// including superadmins; the local applications are not filtered this way.
			if (jdoneSysApp.getIsDisabled() <= 0 && jdoneSysApp.getIsdel() <= 0) {
				appList.add(jdoneSysApp);
			}
		}
		if (!isSuperAdmin) {
			SysResRangeManager rangeManager = SysResRangeManager.getInstance();
			// The range map is fetched once and reused by every isInRange call in the loop.
			Map<String, JdoneSysPerRange> cacheRangeMapper = rangeManager.getCacheMapper(SysConstants.SYS_RES_APP);
			for (JdoneSysApp tempApp : appList) {
				Integer appLevel = tempApp.getAppLevel();
				//应用级别不大于10（如1:系统，5:子系统，9|10:独立系统）的不受权限范围控制
				if ( appLevel != null && appLevel > 10) {
					if (rangeManager.isInRange(SysConstants.SYS_RES_APP, tempApp.getId(), orgSysCode, cacheRangeMapper)) {
						resultList.add(tempApp);
					}
				} else {
					resultList.add(tempApp);
				}				
			}
		} else {//超级管理员可包含本地的应用系
			// Local applications are added before database ones, but the sort below sets the final
			// order using JdoneSysApp's own comparison.
			if (isIncludeLocal) {
				resultList.addAll(this.adminLocalAppList);
			}
			resultList.addAll(appList);
		}
		Collections.sort(resultList);
		return resultList;
	}	

	/**
	 * 获取应用系根据应用系ID
	 * @param appId 应用系ID
	 * @return 应用系对象
	 */
	public JdoneSysApp getAppById(String appId,String orgSysCode, boolean isSuperAdmin) {
		JdoneSysApp matchedApp = null;
		Map<String, JdoneSysApp> mapper = this.getCacheMapper();
		//应用系信息为空时，非超级管理员不允许拥有任何应用系
		if (mapper == null) {//应用系信息为空
			if (isSuperAdmin && this.adminLocalAppList != null) {//超级管理员
				for (JdoneSysApp app : this.adminLocalAppList) {
					if (app.getId().equals(appId)) {
						matchedApp = app;
						break;
					}
				}
			}
			return matchedApp;
		} 
		//循环所有已分配的应用系，找到匹配的应用系ID
		String[] keys = null;
		String aid = null;
		for (Map.Entry<String, JdoneSysApp> entry : mapper.entrySet()) {
			// Keys are built as id:mark in loadFromDB, so element 0 is the id; key A1:crm yields
			// A1, and the first match ends the scan.
			keys = entry.getKey().split(":");
			aid = keys[0];
			if (aid.equals(appId)) {
				matchedApp = entry.getValue();
				break;
			}
		}
		JdoneSysApp result = null;
		// Non-super users get the application under the same level rule as getAppList; here
		// isInRange is called without a prefetched range map.
		if (!isSuperAdmin) {
			if (matchedApp != null) {
				Integer appLevel = matchedApp.getAppLevel();
				//应用级别不大于10（如1:系统，5:子系统，9|10:独立系统）的不受权限范围控制
				if (appLevel != null && appLevel > 10) {
					SysResRangeManager rangeManager = SysResRangeManager.getInstance();
					if (rangeManager.isInRange(SysConstants.SYS_RES_APP, matchedApp.getId(), orgSysCode)) {
						result = matchedApp;
					}
				} else {
					result = matchedApp;
				}
				
			}
		} else {
			result = matchedApp;
			// A database application with the given id wins; local applications are searched only
			// when none matched.
			if (matchedApp == null && this.adminLocalAppList != null) {
				for (JdoneSysApp app : this.adminLocalAppList) {
					if (app.getId().equals(appId)) {
						result = app;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 获取应用系根据应用系标识
	 * @param appMark 应用系标识
	 * @return 应用系对象
	 */
	public JdoneSysApp getAppByAppMark(String appMark,String orgSysCode, boolean isSuperAdmin) {
		JdoneSysApp matchedApp = null;
		Map<String, JdoneSysApp> mapper = this.getCacheMapper();
		//应用系信息为空时，非超级管理员不允许拥有任何应用系
		if (mapper == null) {//应用系信息为空
			if (isSuperAdmin && this.adminLocalAppList != null) {//超级管理员
				for (JdoneSysApp app : this.adminLocalAppList) {
					if (app.getMark().equals(appMark)) {
						matchedApp = app;
						break;
					}
				}
			}
			return matchedApp;
		} 
		//循环所有已分配的应用系，找到匹配的应用系标识
		String[] keys = null;
		String amark = null;
		for (Map.Entry<String, JdoneSysApp> entry : mapper.entrySet()) {
			keys = entry.getKey().split(":");
			// Element 1 of id:mark is the mark, so key A1:crm matches appMark crm.
			amark = keys[1];
			if (amark.equals(appMark)) {
				matchedApp = entry.getValue();
				break;
			}
		}
		JdoneSysApp result = null;
		if (!isSuperAdmin) {
			if (matchedApp != null) {
				Integer appLevel = matchedApp.getAppLevel();
				//应用级别不大于10（如1:系统，5:子系统，9|10:独立系统）的不受权限范围控制
				if (appLevel != null && appLevel > 10) {
					SysResRangeManager rangeManager = SysResRangeManager.getInstance();
					if (rangeManager.isInRange(SysConstants.SYS_RES_APP, matchedApp.getId(), orgSysCode)) {
						result = matchedApp;
					}
				} else {
					result = matchedApp;
				}
				
			}
		} else {
			result = matchedApp;
			if (matchedApp == null && this.adminLocalAppList != null) {
				for (JdoneSysApp app : this.adminLocalAppList) {
					if (app.getMark().equals(appMark)) {
						result = app;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 重置缓存
	 */
	public void resetCache() {
		// Removes the application map from the cache-default region, so the next lookup reloads it
		// from the database.
		FrameworkCacheFactory.getFrameworkLocalCache().remove("cache-default", new String[]{CACHE_PREFIX});
	}
	
	/**
	 * 获取缓存中的映射信息
	 * @return 应用系信息的缓存映射关系对象
	 */
	@SuppressWarnings("unchecked")
	private Map<String, JdoneSysApp> getCacheMapper() {
		Map<String, JdoneSysApp> mapper = null;
		if (this.useCache) {
			mapper = (Map<String, JdoneSysApp>) FrameworkCacheFactory.getFrameworkLocalCache().getValue("cache-default", CACHE_PREFIX);
		}
		//缓存数据为空，从数据库中读取数据，并更新缓存数据
		if (mapper == null || mapper.size() == 0) {		
			mapper = this.loadFromDB();
			if (mapper != null && this.useCache) {
				// The entry is stored for 3 * 60 * 1000 = 180000 ms, three minutes.
				FrameworkCacheFactory.getFrameworkLocalCache().put("cache-default", CACHE_PREFIX, mapper, (long)3 * 60 * 1000);
			}
			
		}		 
		return mapper;
	}
	
	/**
	 * 从数据库读取所有信息
	 * @return 应用系Key-value对象
	 */
	private Map<String, JdoneSysApp> loadFromDB() {
		JdoneSysAppService appService = (JdoneSysAppService)ServiceContext
				.getServiceByName("jdoneSysAppServiceImp");
		List<JdoneSysApp> apps = appService.findList(null, null);
		// Returning null rather than an empty map is what callers read as no application
		// information, and it means an empty result is never cached.
		if (apps == null || apps.size() == 0) {
			return null;
		}
		Map<String, JdoneSysApp> mapper = new HashMap<String, JdoneSysApp>(0);
		for (JdoneSysApp app : apps) {
			// The colon-joined key is what getAppById and getAppByAppMark split apart again.
			String key = app.getId() + ":" + app.getMark();			
			mapper.put(key, app);
		}
		return mapper;
	}	

	/**
	 * 从文件加载管理员本地的应用系
	 */
	@SuppressWarnings({ "unchecked", "resource" })
	private void loadAdminLoaclAppFromFile() {
		// Each init.json under any config folder is a separate local application definition.
		Resource[] resourceArr = ClassUtil.scanResources(new String[]{"/config/**/init.json"});
		if (resourceArr == null) {
			return;
		}
		try {
			for (Resource resource : resourceArr) {
				InputStream inputStream = null;
				try {
					inputStream = resource.getInputStream();
					String json = IOUtils.toString(inputStream, "UTF-8");
					Map<String, Object> map = (Map<String, Object>) JsonUtil.getObjectFromJsonString(json, Map.class);
					JdoneSysApp localApp = new JdoneSysApp();
					PropertyUtil.copyObjectKeyValue(map, localApp);
					// An application joins the local list only with a non-empty id, mark and name,
					// but its menus are still loaded below even when it is rejected.
					if (StringUtils.isNotEmpty(localApp.getId()) && 
							StringUtils.isNotEmpty(localApp.getMark()) &&
							StringUtils.isNotEmpty(localApp.getName())) {
						if (this.adminLocalAppList == null) {
							this.adminLocalAppList = new ArrayList<JdoneSysApp>(0);
						}
						this.adminLocalAppList.add(localApp);
					}					
					if (map.containsKey("menus")) {
						List<Map<String, Object>> menuList = (List<Map<String, Object>>)map.get("menus");
						// Top-level menus get an empty parent id; nested ones get their parent's
						// id through the recursion.
						this.loadAdminLocalAppMenus(localApp.getId(), "", menuList);
					}				
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
				}			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 解析加载应用系的菜单项
	 * @param appId 应用系ID
	 * @param menuPid 父级菜单项ID
	 * @param menuList 当前级别的菜单项集合
	 */
	@SuppressWarnings("unchecked")
	private void loadAdminLocalAppMenus(String appId, String menuPid, List<Map<String, Object>> menuList) {
		if (menuList == null || menuList.size() == 0) {
			return;
		}
		// Position counter for this level only, starting at 0 and advanced even for skipped or
		// failing entries; with three entries where the second has no name, the others get order 0
		// and 2.
		int orderId = 0;
		for (Map<String, Object> menuMap : menuList) {
			try {				
				JdoneSysMenu menu = new JdoneSysMenu();
				PropertyUtil.copyObjectKeyValue(menuMap, menu);
				menu.setAppId(appId);
				menu.setPid(menuPid);
				//排序号
				menu.setOrderId(orderId);
				//是否停用
				menu.setIsDisabled(0);
				//是否删除
				menu.setIsdel(0);
				//菜单是否开启操作授权
				menu.setIsEnableAuth(0);
				//菜单是否开启范围控制
				menu.setIsEnableRange(0);
				//菜单是否有子级
				menu.setIsHasChild(0);
				// An entry without id or name is dropped together with its whole subtree, because
				// recursion happens only inside this branch.
				if (StringUtils.isNotEmpty(menu.getId()) && StringUtils.isNotEmpty(menu.getName())) {
					if (menuMap.containsKey("menus")) {
						List<Map<String, Object>> childMenuList = (List<Map<String, Object>>)menuMap.get("menus");
						if (childMenuList != null && childMenuList.size() > 0) {
							menu.setIsHasChild(1);
						}
						// The parent is registered with MenuManager before its children are
						// loaded.
						MenuManager.getInstance().addLocalMenu(menu);
						this.loadAdminLocalAppMenus(appId, menu.getId(), childMenuList);
					} else {
						MenuManager.getInstance().addLocalMenu(menu);
					}
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}	
			orderId++;
		}	
	}

	/**
	 * 获取实例
	 * @return 实例
	 */
	public static AppManager getInstance() {
		// The first call builds the instance, which reads the cache switch and the init.json
		// files; later calls return the same object.
		if (AppManager.manager == null) {
			AppManager.manager = new AppManager();
		}
		return AppManager.manager;
	}
}
