/*
 * Decides what a set of roles grants on a resource, using permission rows fetched per resource
 * type and single role code. getResPermissionList splits a comma-separated role code string and
 * concatenates each code's list. Each of those lists is cached under its own key when
 * sys.enableCache is "true". roleCalculate uses those rows, or a list passed in, to return either
 * true for an access grant or, for the "datarange" type, the scope name with the smallest rank.
 * resetCache clears one type-and-code entry.
 */
package com.sydanex.jdone.modules.sys.core;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.nimpl.FrameworkCacheFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPermission;
import com.sydanex.jdone.modules.sys.service.JdoneSysPermissionService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysPermissionServiceImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysRoleResManager {
    private static final String CACHE_PREFIX = "cache_sys_role_res";
    public static final String RES_MENU = "menu";
    public static final String RES_OPER = "oper";
    public static final String RES_DATARANGE = "datarange";

    /**
     * Returns null, not false, when any argument is empty, when no permission rows are found, or
     * when no row grants access.
     */
    public Object roleCalculate(String resType, String resId, String roleCode, Object... params) {
        Object result = null;
        if(StringUtils.isEmpty(resType)||StringUtils.isEmpty(resId)||StringUtils.isEmpty(roleCode)){
            return result;
        }
        List<JdoneSysPermission> rolePerList = null;
        // An optional first extra argument is a preloaded permission list; an empty one is treated
        // like none, and the rows are then loaded.
        if (params != null && params.length > 0 && params[0] != null) {
            rolePerList = (List<JdoneSysPermission>) params[0];
        }
        if (rolePerList == null || rolePerList.size() == 0) {
            rolePerList = this.getResPermissionList(resType,roleCode);
        }
        if(rolePerList==null||rolePerList.size()==0){
            return result;
        }

        List<String> roleCodeList = new ArrayList<String>(0);
        // Duplicate codes in the comma list are dropped; this list only filters rows by their role
        // code.
        for(String roleCodeStr : roleCode.split(",")){
            if(!roleCodeList.contains(roleCodeStr)){
                roleCodeList.add(roleCodeStr);
            }
        }

        // The minimum rank wins, and the ranks are distinct, so the winning number maps back to
        // exactly one name.
        Map<String,Integer> rangeMapper = new HashMap<String,Integer>(0);
        rangeMapper.put("province",10);
        rangeMapper.put("city",20);
        rangeMapper.put("reg",30);
        rangeMapper.put("org",40);
        rangeMapper.put("user",50);
        Integer rangeResult = null;
        Integer tempResult = null;
        String rid,rcd;
        for(JdoneSysPermission per : rolePerList){
            rid = per.getResMark();
            rcd = per.getRoleCode();
            if("datarange".equals(resType)){
                // Data-range permission marks take the form "<resId>-<scope>", and only rows of
                // the given roles count. For example, resId "order" with rows "order-org" (40) and
                // "order-city" (20) ends with 20, which is returned as "city". Scope names not in
                // the table are ignored.
                if(!rid.startsWith(resId+"-")){
                    continue;
                }
                if(!roleCodeList.contains(rcd)){
                    continue;
                }
                tempResult = rangeMapper.get(rid.substring(resId.length()+1));
                if(tempResult!=null){
                    if(rangeResult==null){
                        rangeResult = tempResult;
                    } else {
                        rangeResult = tempResult < rangeResult ? tempResult : rangeResult;
                    }
                }
            } else {
                // Other types need an exact mark match from one of the roles; the first such row
                // ends the loop with Boolean true.
                if(rid.equals(resId)){
                    if(roleCodeList.contains(rcd)){
                        result = true;
                        break;//如果一旦发现有，则直接跳出不需要遍历了
                    }
                }
            }
        }
        if ("datarange".equals(resType)&&rangeResult!=null) {
            for(Map.Entry<String,Integer> entry : rangeMapper.entrySet()){
                if(rangeResult.intValue()==entry.getValue().intValue()){
                    result = entry.getKey();
                    break;
                }
            }
        }

        return result;
    }

    public void resetCache(String resType,String roleCode) {
        if(StringUtils.isEmpty(resType)||StringUtils.isEmpty(roleCode)){
            return;
        }
        // The key uses roleCode as given, while entries are stored per single code, so pass one
        // code rather than a comma list.
        FrameworkCacheFactory.getFrameworkLocalCache().remove("cache-default", CACHE_PREFIX+":"+resType+"-rolecode-"+roleCode);
    }

    public List<JdoneSysPermission> getResPermissionList(String resType, String roleCode){
        List<JdoneSysPermission> result = new ArrayList<JdoneSysPermission>(0);
        if(StringUtils.isEmpty(resType)||StringUtils.isEmpty(roleCode)){
            return result;
        }
        List<JdoneSysPermission> tempList = null;
        // Each code is looked up separately, so one role's cached list serves every combination it
        // appears in; a code repeated in the string adds its rows twice.
        for(String roleCodeStr : roleCode.split(",")){
            tempList = this.getSingleRoleResPermissionList(resType,roleCodeStr);
            if(tempList!=null && tempList.size()>0){
                result.addAll(tempList);
                tempList=null;
            }
        }
        return result;
    }

    private List<JdoneSysPermission> getSingleRoleResPermissionList(String resType, String roleCode){
        List<JdoneSysPermission> result = new ArrayList<JdoneSysPermission>(0);
        if(StringUtils.isEmpty(resType)||StringUtils.isEmpty(roleCode)){
            return result;
        }
        if(useCache){
            result = (List<JdoneSysPermission>) FrameworkCacheFactory.getFrameworkLocalCache().getValue("cache-default",CACHE_PREFIX+":"+resType+"-rolecode-"+roleCode);
        }
        // An empty or absent cached list is a miss, and only a non-empty list is stored, so a role
        // with no permissions queries the database every time.
        if(result==null || result.size()==0){
            result = loadFromDBByRoleCode(resType,roleCode);
            if(result != null && result.size()>0 && useCache){
                FrameworkCacheFactory.getFrameworkLocalCache().put("cache-default",CACHE_PREFIX+":"+resType+"-rolecode-"+roleCode,result,180000L);
            }
        }
        return result;
    }

    private List<JdoneSysPermission> loadFromDBByRoleCode(String resType,String roleCode){
        if(StringUtils.isEmpty(resType)||StringUtils.isEmpty(roleCode)){
            return null;
        }
        JdoneSysPermissionService perService = (JdoneSysPermissionService)ServiceContext.getServiceByClass(JdoneSysPermissionServiceImp.class);
        JdoneSysPermission paramObj = new JdoneSysPermission();
        paramObj.setResType(resType);
        paramObj.setRoleCode(roleCode);
        // The query criteria are the resource type and single role code set on the sample object;
        // the result may be null, which callers treat as no rows.
        return perService.findList(paramObj,null);
    }

    //BEGIN 内部缓存方法 ──────────────
    private static SysRoleResManager manager;
    private boolean useCache = false;

    private SysRoleResManager() {
        this.useCache = "true".equals(PropertiesManager.getProp("sys.enableCache"));
    }

    /**
     * 获取管理器单例
     */
    public static SysRoleResManager getInstance() {
        if (manager == null) {
            manager = new SysRoleResManager();
        }
        return manager;
    }
    //END 内部缓存方法 ──────────────
}
