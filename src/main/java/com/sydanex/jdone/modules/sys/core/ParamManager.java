/*
 * Looks up system parameters by id or by mark and returns their values as strings. All non-group
 * parameter rows are loaded into a map keyed "id:mark". When the sys.enableCache property is
 * "true" that map is kept in the framework local cache; otherwise it is rebuilt from the database
 * on every lookup. Callers reach the single instance through getInstance, and resetCache drops the
 * cached map so the next lookup reloads it.
 */
package com.sydanex.jdone.modules.sys.core;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.nimpl.FrameworkCacheFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.sys.entity.JdoneSysParam;
import com.sydanex.jdone.modules.sys.service.JdoneSysParamService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysParamServiceImp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamManager {

    /**
     * 传入参数标识或者参数id返回参数值
     */
    public String getParamValue(String paramMark) {
        JdoneSysParam param = getParam(paramMark);
        if (param == null) {
            return "";
        } else {
            // A missing parameter and a parameter with a null value both give the empty string, so
            // callers cannot tell the two apart.
            return param.getValue() == null ? "" : param.getValue();
        }
    }

    private JdoneSysParam getParam(String idOrMark) {
        if (StringUtils.isEmpty(idOrMark)) {
            return null;
        }
        Map<String, JdoneSysParam> mapper = this.getCacheMapper();
        if (mapper == null || mapper.size() == 0) {
            return null;
        }
        JdoneSysParam result = null;
        // Linear scan: each key is split on ":" and the input is compared with the id part and the
        // mark part, so key "12:title" matches both "12" and "title"; the first matching entry in
        // HashMap iteration order wins.
        for (Map.Entry<String, JdoneSysParam> entry : mapper.entrySet()) {
            String key = entry.getKey();
            if (StringUtils.isEmpty(key)) {
                continue;
            }
            String[] arr = key.split(":");
            // Keys with no ":" are skipped, and if a mark itself contains ":" only its text before
            // that colon is compared.
            if (arr.length > 1) {
                String id = arr[0];
                String mark = arr[1];
                if (idOrMark.equals(id) || idOrMark.equals(mark)) {
                    result = entry.getValue();
                    break;
                }
            }
        }
        return result;
    }

    public void resetCache() {
        FrameworkCacheFactory.getFrameworkLocalCache().remove("cache-default", CACHE_PREFIX);
    }

    //BEGIN 内部缓存方法 ──────────────
    private static final String CACHE_PREFIX = "cache_sys_res_param";
    private static ParamManager manager;
    private boolean useCache = false;

    /**
     * The cache flag is read once here, so changing the property later does not affect this
     * instance.
     */
    private ParamManager() {
        this.useCache = "true".equals(PropertiesManager.getProp("sys.enableCache"));
    }

    private Map<String, JdoneSysParam> getCacheMapper() {
        Map<String, JdoneSysParam> mapper = null;
        if (useCache) {
            mapper = (Map<String, JdoneSysParam>) FrameworkCacheFactory.getFrameworkLocalCache().getValue("cache-default", CACHE_PREFIX);
        }
        // An empty cached map counts as a miss, and only a non-empty map is stored back.
        if (mapper == null || mapper.size() == 0) {
            mapper = loadFromDB();
            if (mapper != null && mapper.size() > 0 && useCache) {
                FrameworkCacheFactory.getFrameworkLocalCache().put("cache-default", CACHE_PREFIX, mapper, 180000L);
            }
        }
        return mapper;
    }

    private Map<String, JdoneSysParam> loadFromDB() {
        List<JdoneSysParam> dataList = null;
        try {
            JdoneSysParamService paramService = (JdoneSysParamService) ServiceContext.getServiceByClass(JdoneSysParamServiceImp.class);
            JdoneSysParam queryParam = new JdoneSysParam();
            queryParam.setIsGroup(0);//查询非组数据
            dataList = paramService.findList(queryParam, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        Map<String, JdoneSysParam> mapper = new HashMap<String, JdoneSysParam>(0);
        for (JdoneSysParam data : dataList) {
            // Two rows with the same id and mark share a key, so the later row replaces the
            // earlier one.
            String key = data.getId() + ":" + data.getMark();
            mapper.put(key, data);
        }
        return mapper;
    }
    //END 内部缓存方法 ──────────────

    /**
     * 获取管理器单例
     */
    public static ParamManager getInstance() {
        if (manager == null) {
            manager = new ParamManager();
        }
        return manager;
    }
}
