/*
 * Answers whether a resource is open to an organization, and lists a resource's range rows. For
 * each resource type it builds a map from that type's range rows, keyed
 * "resObjMark:rangeType:rangeObjMark:id". When sys.enableCache is "true" the map is kept in the
 * framework local cache under a per-type key. isInRange and getResRangesList both scan that map by
 * resource mark, and RoleManager fetches the map once through getCacheMapper and passes it back
 * into isInRange to avoid repeated lookups.
 */
package com.sydanex.jdone.modules.sys.core;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.nimpl.FrameworkCacheFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;
import com.sydanex.jdone.modules.sys.service.JdoneSysPerRangeService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysPerRangeServiceImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysResRangeManager {
    public static final String RES_APP = "app";
    public static final String RES_MENU = "menu";
    public static final String RES_OPER = "oper";
    public static final String RES_DATARANGE = "datarange";
    public static final String RES_ROLE = "role";

    /**
     * 是否在功能权限维护的范围内
     *
     * @param resType    范围类型
     * @param orgSysCode 当前登录人的系统编码
     */
    public boolean isInRange(String resType, String resId, String orgSysCode, Object... params) {
        if (StringUtils.isEmpty(orgSysCode)) {//如果没有传机构避免被阻挡，则一律返回true
            return true;
        }
        Map<String, JdoneSysPerRange> mapper = null;
        // An optional first extra argument is a preloaded map for resType and is cast unchecked;
        // when it is absent or null, the map is fetched for resType.
        if (params != null && params.length > 0 && params[0] != null) {
            mapper = (Map<String, JdoneSysPerRange>) params[0];
        }
        if (mapper == null) {
            mapper = this.getCacheMapper(resType);
        }
        // Null here means the range table returned no rows at all, which gives false.
        if (mapper == null) {
            return false;
        }
        boolean isMatched = false;
        for (Map.Entry<String, JdoneSysPerRange> entry : mapper.entrySet()) {
            String[] rangeMarkArr = entry.getKey().split(":");
            // Keys need exactly four parts, so a mark containing ":" yields more parts and that
            // row is ignored.
            if (rangeMarkArr.length != 4) {
                continue;
            }
            String rid = rangeMarkArr[0];
            if (rid.equals(resId)) {
                // Prefix match on the range's organization code: range "3201" admits orgSysCode
                // "320105" but not "3202".
                if (orgSysCode.startsWith(rangeMarkArr[2])) {
                    isMatched = true;
                    break;
                }
            }
        }
        return isMatched;
    }

    public List<JdoneSysPerRange> getResRangesList(String resType, String resId) {
        List<JdoneSysPerRange> rangeList = new ArrayList<JdoneSysPerRange>(0);
        if (StringUtils.isEmpty(resType) || StringUtils.isEmpty(resId)) {
            return rangeList;
        }
        Map<String, JdoneSysPerRange> mapper = this.getCacheMapper(resType);
        if (mapper == null) {
            return rangeList;
        }
        String rid;
        for (Map.Entry<String, JdoneSysPerRange> entry : mapper.entrySet()) {
            String[] rangeInfo = entry.getKey().split(":");
            // split always returns at least one element, so index 0 exists even for keys without
            // ":".
            rid = rangeInfo[0];
            if (rid.equals(resId)) {
                rangeList.add(entry.getValue());
            }
        }
        return rangeList;
    }

    public void resetCache(String resType) {
        FrameworkCacheFactory.getFrameworkLocalCache().remove("cache-default", CACHE_PREFIX+":"+resType);
    }

    //BEGIN 内部缓存方法 ──────────────
    private static final String CACHE_PREFIX = "cache_sys_res_range";
    private static SysResRangeManager manager;
    private boolean useCache = false;

    /**
     * Public, so instances can also be created directly; each one reads the cache flag once at
     * construction.
     */
    public SysResRangeManager() {
        this.useCache = "true".equals(PropertiesManager.getProp("sys.enableCache"));
    }

    /**
     * 获取管理器单例
     */
    public static SysResRangeManager getInstance() {
        if (manager == null) {
            manager = new SysResRangeManager();
        }
        return manager;
    }

    public Map<String, JdoneSysPerRange> getCacheMapper(String resType) {
        Map<String, JdoneSysPerRange> mapper = null;
        if (useCache) {
            mapper = (Map<String, JdoneSysPerRange>) FrameworkCacheFactory.getFrameworkLocalCache().getValue("cache-default", CACHE_PREFIX+":"+resType);
        }
        // An empty map is stored, since only null is kept out of the cache, but on the next read
        // it is treated as a miss and rebuilt from the database.
        if (mapper == null || mapper.size() == 0) {
            mapper = loadFromDB(resType);
            if (mapper != null && useCache) {
                FrameworkCacheFactory.getFrameworkLocalCache().put("cache-default", CACHE_PREFIX+":"+resType, mapper, 180000L);
            }
        }
        return mapper;
    }

    private Map<String, JdoneSysPerRange> loadFromDB(String resType) {
        JdoneSysPerRangeService rangeService = (JdoneSysPerRangeService) ServiceContext.getServiceByClass(JdoneSysPerRangeServiceImp.class);
        // All range rows are queried and then filtered by type in memory, so a table that has rows
        // but none of resType yields an empty map rather than null.
        List<JdoneSysPerRange> rangeList = rangeService.findList(null, null);
        if (rangeList == null || rangeList.size() == 0) {
            return null;
        }
        Map<String, JdoneSysPerRange> mapper = new HashMap<String, JdoneSysPerRange>(0);
        for (JdoneSysPerRange range : rangeList) {
            if (!resType.equals(range.getResObjType())) {
                continue;
            }
            String key = range.getResObjMark() + ":" + range.getRangeType() + ":" + range.getRangeObjMark() + ":" + range.getId();
            mapper.put(key, range);
        }
        return mapper;
    }
    //END 内部缓存方法 ──────────────
}
