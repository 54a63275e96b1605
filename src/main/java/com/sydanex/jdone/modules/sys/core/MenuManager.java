/*
 * Works out which menus of one application a system and role may see. Menus are loaded per
 * application, ordered by ORDER_ID, and when sys.enableCache is "true" they are cached under a key
 * that appends the app id. For super admins, menus registered in memory through addLocalMenu
 * replace the database list for that app, and no filtering is applied. Other users lose disabled
 * menus, then range-enabled menus outside the system's range, then auth-enabled menus that the
 * role's permission calculation rejects. getMenuListByAppMark first resolves the mark to an app
 * through AppManager.
 */
package com.sydanex.jdone.modules.sys.core;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.nimpl.FrameworkCacheFactory;
import com.sydanex.jdone.modules.sys.entity.JdoneSysApp;
import com.sydanex.jdone.modules.sys.entity.JdoneSysMenu;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPermission;
import com.sydanex.jdone.modules.sys.service.JdoneSysMenuService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysMenuServiceImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;

/**
 * 菜单管理器
 */
public class MenuManager {
	
	/**
	 * Shared instance, created on the first getInstance call; it carries adminLocalAppsMenus for
	 * all callers.
	 */
	private static MenuManager manager;
	/**
	 * The app id is appended after ":", so each application has its own cache entry, for example
	 * "cache_sys_res_menu:A1".
	 */
	private final static String CACHE_PREFIX = "cache_sys_res_menu";
	/**
	 * Maps app id to a map of menu id to menu; it is filled only by addLocalMenu and read only for
	 * super admins.
	 */
	private Map<String, Map<String, JdoneSysMenu>> adminLocalAppsMenus;
	private boolean useCache = false;
	
	private MenuManager() {
		this.useCache = "true".equals(PropertiesManager.getProp("sys.enableCache"));
	}
	
	/**
	 * 获取指定应用中的菜单列表
	 * 
	 * @param appId appid
	 * @param orgSysCode 当前系统ID
	 * @param roleCode 当前用户角色ID
	 * @param isSuperAdmin 是否为超级管理员
	 * @return
	 */
	public List<JdoneSysMenu> getMenuListByAppId(String appId, String orgSysCode, String roleCode, boolean isSuperAdmin) {
		List<JdoneSysMenu> menuList = new ArrayList<JdoneSysMenu>(0);
		if (isSuperAdmin) {
			if (this.adminLocalAppsMenus != null && this.adminLocalAppsMenus.size() > 0) {
				// An app registered here replaces the cached or database menus for super admins.
				if (this.adminLocalAppsMenus.containsKey(appId)) {
					Map<String, JdoneSysMenu> mapper = this.adminLocalAppsMenus.get(appId);
					if (mapper != null) {
						for (Entry<String, JdoneSysMenu> entry : mapper.entrySet()) {
							menuList.add(entry.getValue());
						}
					}
				} else {
					menuList = this.getCacheMapper(appId);
				}
			} else {
				menuList = this.getCacheMapper(appId);
			}
		} else {
			menuList = this.getCacheMapper(appId);
		}
		
		// Null occurs when the app has no menus in the database, so the result is an empty list.
		if (menuList == null) return new ArrayList<JdoneSysMenu>(0);
		
		List<JdoneSysMenu> resultList = new ArrayList<JdoneSysMenu>(0);
		if (! isSuperAdmin) {
			List<JdoneSysMenu> resultTempList = new ArrayList<JdoneSysMenu>(0); 
			
			SysResRangeManager rangeManager = SysResRangeManager.getInstance();
			Map<String, JdoneSysPerRange> cacheRangeMapper = rangeManager.getCacheMapper("menu");
			for (JdoneSysMenu menu : menuList) {
				// Only a value of exactly 1 marks a menu as disabled; super admins still receive
				// disabled menus.
				boolean isDisabled = (menu.getIsDisabled() != null && menu.getIsDisabled().intValue() == 1);
				if (isDisabled) continue;
				
				boolean isEnableRange = (menu.getIsEnableRange() != null && menu.getIsEnableRange().intValue() > 0);
				if (! isEnableRange) {
					resultTempList.add(menu);
				} else {
					// An empty or null range map drops every range-enabled menu.
					if (cacheRangeMapper != null && cacheRangeMapper.size() > 0) {
						if (rangeManager.isInRange("menu", menu.getId(), orgSysCode, cacheRangeMapper)) {
							resultTempList.add(menu);
						}
					}
				}
			}
			
			// 处理是否有权限访问
			SysRoleResManager roleResManager = SysRoleResManager.getInstance();
			List<JdoneSysPermission> rolePermissionList = roleResManager.getResPermissionList("menu", roleCode);
			for (JdoneSysMenu menu : resultTempList) {
				boolean isEnableAuth = (menu.getIsEnableAuth() != null && menu.getIsEnableAuth().intValue() > 0);
				if (! isEnableAuth) {
					resultList.add(menu);
				} else {
					// A role with no menu permissions loses every auth-enabled menu.
					if (rolePermissionList != null && rolePermissionList.size() > 0) {
						// The permission list fetched once above is passed for each menu; a null
						// or false result excludes the menu.
						Boolean matchResult = (Boolean)roleResManager.roleCalculate("menu", menu.getId(), roleCode, rolePermissionList);
						if (matchResult != null && matchResult) {
							resultList.add(menu);
						}
					}
				}
			}
		} else {
			resultList.addAll(menuList);
		}
		// The final order comes from JdoneSysMenu's natural ordering.
		Collections.sort(resultList);
		return resultList;
	}
	
	/**
	 * 获取指定应用中的菜单列表
	 * 
	 * @param appMark 应用标识
	 * @param orgSysCode 当前系统ID
	 * @param roleCode 当前用户角色编号
	 * @param isSuperAdmin 是否为超级管理员
	 * @return
	 */
	public List<JdoneSysMenu> getMenuListByAppMark(String appMark, String orgSysCode, String roleCode, boolean isSuperAdmin) {
		AppManager appManager = AppManager.getInstance();
		JdoneSysApp app = appManager.getAppByAppMark(appMark, orgSysCode, isSuperAdmin);
		// An unknown mark, or an app that is not visible to this caller, gives an empty list.
		if (app == null) return new ArrayList<JdoneSysMenu>(0);
		return this.getMenuListByAppId(app.getId(), orgSysCode, roleCode, isSuperAdmin);
	}
	
	/**
	 * 添加一个菜单项
	 * 
	 * @param menu
	 */
	public void addLocalMenu(JdoneSysMenu menu) {
		if (this.adminLocalAppsMenus == null) {
			this.adminLocalAppsMenus = new HashMap<String, Map<String, JdoneSysMenu>>(0);
		}
		
		Map<String, JdoneSysMenu> adminLocalAppsMenuMapper = this.adminLocalAppsMenus.get(menu.getAppId());
		if (adminLocalAppsMenuMapper == null) {
			// A new per-app map is registered only by the put below.
			adminLocalAppsMenuMapper = new HashMap<String, JdoneSysMenu>(0);
		}
		
		// A menu whose id is already present replaces the earlier entry for that app.
		adminLocalAppsMenuMapper.put(menu.getId(), menu);
		
		this.adminLocalAppsMenus.put(menu.getAppId(), adminLocalAppsMenuMapper);
	}
	
	/**
	 * 重置菜单
	 * 
	 * @param appId
	 */
	public void resetCache(String appId) {
		// An empty appId is ignored, because the cache key needs it.
		if (StringUtils.isEmpty(appId)) return;
		FrameworkCacheFactory.getFrameworkLocalCache().remove("cache-default", new String[]{MenuManager.CACHE_PREFIX + ":" + appId});
	}
	
	/**
	 * 获取应用下所有菜单
	 * 
	 * @param appId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<JdoneSysMenu> getCacheMapper(String appId) {
		List<JdoneSysMenu> mapper = null;
		
		if (useCache) {
			mapper = (List<JdoneSysMenu>)FrameworkCacheFactory.getFrameworkLocalCache().getValue(
					"cache-default", 
					MenuManager.CACHE_PREFIX + ":" + appId);
		}
		// An empty cached list is treated as a miss; a null result from loadFromDB is not cached.
		if (mapper == null || mapper.size() == 0) {
			mapper = this.loadFromDB(appId);
			if (mapper != null && useCache) {
				FrameworkCacheFactory.getFrameworkLocalCache().put(
						"cache-default", 
						MenuManager.CACHE_PREFIX + ":" + appId, 
						mapper, 
						180 * 1000l);
			}
		}
		return mapper;
	}
	
	/**
	 * 根据应用ID获取其下所有节点
	 * 
	 * @param appId
	 * @return
	 */
	private List<JdoneSysMenu> loadFromDB(String appId) {
		JdoneSysMenuService menuService = (JdoneSysMenuService) ServiceContext.getServiceByClass(JdoneSysMenuServiceImp.class);
		
		JdoneSysMenu paramObj = new JdoneSysMenu();
		paramObj.setAppId(appId);
		List<JdoneSysMenu> menus = menuService.findList(paramObj, "ORDER_ID ASC");
		// An empty result becomes null, and callers treat null as "no menus".
		if (menus == null || menus.size() == 0) return null;
		return menus;
	}
	
	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static MenuManager getInstance() {
		// Creates the instance on the first call; later calls return the same object.
		if (MenuManager.manager == null) {
			MenuManager.manager = new MenuManager();
		}
		return MenuManager.manager;
	}
}
