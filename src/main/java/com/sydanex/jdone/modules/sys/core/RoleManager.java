/*
 * Provides roles from a map keyed "id:code" that holds every role row. The map is cached in the
 * framework local cache when sys.enableCache is "true" and is otherwise reloaded from the database
 * on each call. getRoleList filters that map for a login user, using SysResRangeManager's "role"
 * ranges to decide which range-limited roles the user's organization may see, and getRole finds
 * one role by id or by code. resetCache clears the cached map, and the instance comes from
 * getInstance.
 */
package com.sydanex.jdone.modules.sys.core;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.nimpl.FrameworkCacheFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;
import com.sydanex.jdone.modules.sys.entity.JdoneSysRole;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysRoleServiceImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoleManager {
    public List<JdoneSysRole> getRoleList(int roleLevel, String orgSysCode, boolean isSuperAdmin) {
        List<JdoneSysRole> resultList = new ArrayList<JdoneSysRole>(0);
        // A null map means the role table returned no rows, which gives an empty list.
        Map<String, JdoneSysRole> mapper = this.getCacheMapper();
        if (mapper == null) {
            return resultList;
        }
        List<JdoneSysRole> roleList = new ArrayList<JdoneSysRole>(0);
        for (Iterator<Map.Entry<String, JdoneSysRole>> it = mapper.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JdoneSysRole> entry = it.next();
            JdoneSysRole role = entry.getValue();
            // Roles flagged as super admin are never returned, not even to a super admin caller.
            if (role.getIsSuperAdmin() > 0) {//过滤掉超管标识的
                continue;
            }
            roleList.add(entry.getValue());
        }
        if (isSuperAdmin) {
            resultList.addAll(roleList);
            return resultList;
        }
        SysResRangeManager rangeManager = SysResRangeManager.getInstance();
        // The role range map is fetched once and handed to isInRange through its varargs, so it is
        // not looked up again for every role.
        Map<String, JdoneSysPerRange> cacheRangeMapper = rangeManager.getCacheMapper("role");
        for (JdoneSysRole role : roleList) {
            // Roles without range limits are returned whatever their level. A range-limited role
            // needs both a range whose organization code is a prefix of orgSysCode and a level of
            // at least roleLevel: with roleLevel 2, a matching role of level 3 is kept and one of
            // level 1 is dropped. An empty orgSysCode always passes the range check.
            if (role.getIsUseRange() != null && role.getIsUseRange() > 0) {
                if (rangeManager.isInRange("role", role.getId(), orgSysCode, cacheRangeMapper)) {
                    if (role.getLevel() >= roleLevel) {//如果即在范围内，且层级大于等于当前登录人层级，则加入
                        resultList.add(role);
                    }
                }
            } else {
                resultList.add(role);
            }
        }
        return resultList;
    }

    public JdoneSysRole getRole(String roleIdOrRoleCode) {
        if (StringUtils.isEmpty(roleIdOrRoleCode)) {
            return null;
        }
        Map<String, JdoneSysRole> mapper = this.getCacheMapper();
        if (mapper == null) {
            return null;
        }
        JdoneSysRole role = null;
        for (Map.Entry<String, JdoneSysRole> entry : mapper.entrySet()) {
            // The id is compared through String.valueOf, so a numeric id matches its decimal text;
            // the first match in map iteration order is returned.
            if(roleIdOrRoleCode.equals(String.valueOf(entry.getValue().getId())) || roleIdOrRoleCode.equals(String.valueOf(entry.getValue().getCode()))){
                role = entry.getValue();
                break;
            }
        }
        return role;
    }

    public JdoneSysRole getRoleByCode(String roleCode){
        return this.getRole(roleCode);
    }

    public void resetCache() {
        // With caching off nothing was stored, so there is nothing to remove.
        if (!useCache) {
            return;
        }
        FrameworkCacheFactory.getFrameworkLocalCache().remove("cache-default", CACHE_PREFIX);
    }

    //BEGIN 内部缓存方法 ──────────────
    private static final String CACHE_PREFIX = "cache_sys_res_role";
    private static RoleManager manager;
    private boolean useCache = false;

    private RoleManager() {
        this.useCache = "true".equals(PropertiesManager.getProp("sys.enableCache"));
    }

    private Map<String, JdoneSysRole> getCacheMapper() {
        Map<String, JdoneSysRole> mapper = null;
        if (useCache) {
            mapper = (Map<String, JdoneSysRole>) FrameworkCacheFactory.getFrameworkLocalCache().getValue("cache-default", CACHE_PREFIX);
        }
        // An empty cached map is treated as a miss and reloaded.
        if (mapper == null || mapper.size() == 0) {
            mapper = loadFromDB();
            if (mapper != null && useCache) {
                FrameworkCacheFactory.getFrameworkLocalCache().put("cache-default", CACHE_PREFIX, mapper, 180000L);
            }
        }
        return mapper;
    }

    private Map<String, JdoneSysRole> loadFromDB() {
        JdoneSysRoleService roleService = (JdoneSysRoleService) ServiceContext.getServiceByClass(JdoneSysRoleServiceImp.class);
        // Null criteria fetch all roles; a query failure propagates to the caller, because this
        // loader has no catch.
        List<JdoneSysRole> roleList = roleService.findList(null, null);
        if (roleList == null || roleList.size() == 0) {
            return null;
        }
        Map<String, JdoneSysRole> mapper = new HashMap<String, JdoneSysRole>(0);
        for (JdoneSysRole role : roleList) {
            String key = role.getId() + ":" + role.getCode();
            mapper.put(key, role);
        }
        return mapper;
    }
    //END 内部缓存方法 ──────────────

    /**
     * 获取管理器单例
     */
    public static RoleManager getInstance() {
        if (manager == null) {
            manager = new RoleManager();
        }

        return manager;
    }
}
