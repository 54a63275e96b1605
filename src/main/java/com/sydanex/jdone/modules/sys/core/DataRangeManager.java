/*
 * Decides which data-range records a system and role may see, and returns role-calculated range
 * values. Every record is read through the data-range service into a map keyed "id:mark". When
 * sys.enableCache is "true", that map is held in the framework local cache until resetCache
 * removes it. The listing methods filter the map in two passes: a system range check through
 * SysResRangeManager for records with a positive isEnableRange, then a match against the role's
 * "datarange" permissions for records with a positive isEnableAuth. The four-argument getDataRange
 * searches the filtered list by mark.
 */
package com.sydanex.jdone.modules.sys.core;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.nimpl.FrameworkCacheFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;
import com.sydanex.jdone.modules.sys.entity.JdoneSysDataRange;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPermission;
import com.sydanex.jdone.modules.sys.service.JdoneSysDatarangeService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysDatarangeServiceImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 动态权限管理器
 */
public class DataRangeManager {
	/**
	 * Shared instance, created on the first getInstance call; every caller works with its useCache
	 * flag.
	 */
	private static DataRangeManager manager;
	/**
	 * Single cache key that holds the whole id:mark map; resetCache removes this same key, so the
	 * next read reloads from the database.
	 */
	private final static String CACHE_PREFIX = "cache_sys_res_datarange";
	
	private boolean useCache = false;
	
	private DataRangeManager() {
		// Read once when the instance is built, so changing the property later does not affect the
		// existing instance.
		this.useCache = "true".equals(PropertiesManager.getProp("sys.enableCache"));
	}
	
	/**
	 * 获取指定动态权限的计算结果
	 * 
	 * @param orgSysCode 当前系统代码
	 * @param roleCode 用户角色编号
	 * @param rangeId 指定的权限编号
	 * @return 不在范围内时为空字符串
	 */
	public String getDataRange(String orgSysCode, String roleCode, String rangeId) {
		// Stays empty when rangeId is outside the range of orgSysCode, so callers cannot tell "out
		// of range" from an empty calculated value.
		String result = "";
		SysResRangeManager sysResRangeManager = SysResRangeManager.getInstance();
		boolean isInRange = sysResRangeManager.isInRange("datarange", rangeId, orgSysCode);
		if (isInRange) {
			SysRoleResManager roleResManager = SysRoleResManager.getInstance();
			// The cast expects roleCalculate to return a String for the "datarange" type.
			result = (String)roleResManager.roleCalculate("datarange", rangeId, roleCode);
		}
		return result;
	}
	
	/**
	 * 获取可访问的动态权限列表
	 * 
	 * @param orgSysCode 当前系统ID
	 * @param roleCode 用户角色编号
	 * @param isSuperAdmin 是否为超级管理员
	 * @return
	 */
	public List<JdoneSysDataRange> getDataRangeList(String orgSysCode, String roleCode, boolean isSuperAdmin) {
		List<JdoneSysDataRange> dataRangeList = new ArrayList<JdoneSysDataRange>(0);
		Map<String, JdoneSysDataRange> mapper = this.getCacheMapper();
		// Null comes from loadFromDB when the table has no rows, so the result is an empty list.
		if (mapper == null) return dataRangeList;
		
		for (Entry<String, JdoneSysDataRange> entry : mapper.entrySet()) {
			dataRangeList.add(entry.getValue());
		}
		
		List<JdoneSysDataRange> resultList = new ArrayList<JdoneSysDataRange>(0);
		if (! isSuperAdmin) {
			List<JdoneSysDataRange> resultTempList = new ArrayList<JdoneSysDataRange>(0); 
			
			SysResRangeManager rangeManager = SysResRangeManager.getInstance();
			Map<String, JdoneSysPerRange> cacheRangeMapper = rangeManager.getCacheMapper("datarange");
			for (JdoneSysDataRange dataRange : dataRangeList) {
				// A null, zero or negative isEnableRange means the record is not limited by
				// system; any positive value means it is range-checked.
				boolean isEnableRange = (dataRange.getIsEnableRange() != null && dataRange.getIsEnableRange().intValue() > 0);
				if (! isEnableRange) {
					resultTempList.add(dataRange);
				} else {
					// When the range map is null or empty, range-enabled records are dropped
					// rather than kept.
					if (cacheRangeMapper != null && cacheRangeMapper.size() > 0) {
						if (rangeManager.isInRange("datarange", dataRange.getId(), orgSysCode, cacheRangeMapper)) {
							resultTempList.add(dataRange);
						}
					}
				}
			}
			
			// 处理是否有权限访问
			SysRoleResManager roleResManager = SysRoleResManager.getInstance();
			List<JdoneSysPermission> permissionList = roleResManager.getResPermissionList("datarange", roleCode);
			List<String> containsList = new ArrayList<String>(0);
			for (JdoneSysDataRange dataRange : resultTempList) {
				// containsList holds ids already added through a permission match; map keys join
				// id and mark, so two records can share an id, and the later one is skipped.
				if (containsList.contains(dataRange.getId())) continue;
				
				boolean isEnableAuth = (dataRange.getIsEnableAuth() != null && dataRange.getIsEnableAuth().intValue() > 0);
				if (! isEnableAuth) {
					resultList.add(dataRange);
				} else {
					for (JdoneSysPermission per : permissionList) {
						String resIdInfo = per.getResMark();
						
						if (StringUtils.isEmpty(resIdInfo)) continue;
						
						// Only the part of resMark before the first "-" is compared with the
						// record id: "R1-own" gives "R1", and a mark without "-" is compared
						// whole.
						String[] resIdInfoArr = resIdInfo.split("-");
						String resId = resIdInfoArr[0];
						
						if (resId.equals(dataRange.getId())) {
							resultList.add(dataRange);
							containsList.add(resId);
							// Stops at the first matching permission, so each record is added at
							// most once in this loop.
							break;
						}
					}
				}
			}
			containsList.clear();
		} else {
			// Super admins skip both the range check and the permission check.
			resultList.addAll(dataRangeList);
		}
		Collections.sort(resultList);
		return resultList;
	}
	
	/**
	 * 获取可访问的动态权限列表
	 * 
	 * @param orgSysCode 当前系统ID
	 * @param roleCode 用户角色编号
	 * @return
	 */
	public List<JdoneSysDataRange> getDataRangeList(String orgSysCode, String roleCode) {
		// Unlike the three-argument overload, this has no super-admin bypass, and it returns one
		// clone per distinct permission suffix instead of the record itself.
		List<JdoneSysDataRange> dataRangeList = new ArrayList<JdoneSysDataRange>(0);
		Map<String, JdoneSysDataRange> mapper = this.getCacheMapper();
		if (mapper == null) return dataRangeList;
		
		SysResRangeManager rangeManager = SysResRangeManager.getInstance();
		Map<String, JdoneSysPerRange> cacheRangeMapper = rangeManager.getCacheMapper("datarange");
		for (Entry<String, JdoneSysDataRange> entry : mapper.entrySet()) {
			JdoneSysDataRange dataRange = entry.getValue();
			boolean isEnableRange = (dataRange.getIsEnableRange() != null && dataRange.getIsEnableRange().intValue() > 0);
			if (! isEnableRange) {
				dataRangeList.add(dataRange);
			} else {
				// Called even when cacheRangeMapper is null or empty; the outcome then depends on
				// SysResRangeManager.
				if (rangeManager.isInRange("datarange", dataRange.getId(), orgSysCode, cacheRangeMapper)) {
					dataRangeList.add(dataRange);
				}
			}
		}
		
		// 处理是否有权限访问
		List<JdoneSysDataRange> resultList = new ArrayList<JdoneSysDataRange>(0);
		List<String> containsList = new ArrayList<String>(0);
		SysRoleResManager roleResManager = SysRoleResManager.getInstance();
		List<JdoneSysPermission> permissionList = roleResManager.getResPermissionList("datarange", roleCode);
		for (JdoneSysDataRange dataRange : dataRangeList) {
			boolean isEnableAuth = (dataRange.getIsEnableAuth() != null && dataRange.getIsEnableAuth().intValue() > 0);
			if (! isEnableAuth) {
				resultList.add(dataRange);
			} else {
				for (JdoneSysPermission per : permissionList) {
					String resIdInfo = per.getResMark();
					
					if (StringUtils.isEmpty(resIdInfo)) continue;
					
					String[] resIdInfoArr = resIdInfo.split("-");
					String resId = resIdInfoArr[0];
					// The segment after the first "-" becomes the clone's default range; for
					// example, "R1-own" yields "own".
					String matchResult = resIdInfoArr[1];
					
					if (dataRange.getId().equals(resId)) {
						// 防止一个资源被重复读取
						if (containsList.contains(dataRange.getId() + ":" + matchResult)) continue;
						try {
							// setDefaultRange is applied to the object that cloneObject returns,
							// not to dataRange taken from the shared map.
							JdoneSysDataRange cloneRange = (JdoneSysDataRange)PropertyUtil.cloneObject(dataRange);
							cloneRange.setDefaultRange(resIdInfoArr[1]);
							resultList.add(cloneRange);
							containsList.add(cloneRange.getId() + ":" + resIdInfoArr[1]);
						} catch (Exception e) {
							// If a clone fails, only that permission is skipped; the loop goes on
							// with the rest.
							e.printStackTrace();
						}
					}
				}
			}
		}
		containsList.clear();
		Collections.sort(resultList);
		return resultList;
	}
	
	/**
	 * 获取某个动态权限
	 * 
	 * @param rangeMark 权限标识
	 * @param orgSysCode 当前系统代码
	 * @param roleCode 角色编号
	 * @param isSuperAdmin 是否为超级管理员
	 * @return
	 */
	public JdoneSysDataRange getDataRange(String rangeMark, String orgSysCode, String roleCode, boolean isSuperAdmin) {
		JdoneSysDataRange dataRange = null;
		List<JdoneSysDataRange> rangeList = this.getDataRangeList(orgSysCode, roleCode, isSuperAdmin);
		// Returns null both when no record is visible and when no mark matches.
		if (rangeList == null || rangeList.size() == 0) return dataRange;
		
		for (JdoneSysDataRange o : rangeList) {
			// Takes the first visible record, in sorted order, whose mark equals rangeMark.
			if (o.getMark().equals(rangeMark)) {
				dataRange = o;
				break;
			}
		}
		return dataRange;
	}
	
	/**
	 * 重置动态权限缓存
	 */
	public void resetCache() {
		FrameworkCacheFactory.getFrameworkLocalCache().remove("cache-default", new String[]{DataRangeManager.CACHE_PREFIX});
	}
	
	/**
	 * 获取所有动态权限
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<String, JdoneSysDataRange> getCacheMapper() {
		Map<String, JdoneSysDataRange> mapper = null;
		if (useCache) {
			mapper = (Map<String, JdoneSysDataRange>)FrameworkCacheFactory.getFrameworkLocalCache().getValue(
					"cache-default", 
					DataRangeManager.CACHE_PREFIX);
		}
		
		// An empty cached map is treated like a miss, and the data is reloaded.
		if (mapper == null || mapper.size() == 0) {
			mapper = this.loadFromDB();
			// A null result (no rows) is never stored, so every call queries the database while
			// the table is empty.
			if (mapper != null && useCache) {
				FrameworkCacheFactory.getFrameworkLocalCache().put(
						"cache-default", 
						DataRangeManager.CACHE_PREFIX, 
						mapper, 
						180 * 1000l);
			}
		}
		return mapper;
	}
	
	/**
	 * 从数据库加载所有动态权限
	 * 
	 * @return
	 */
	private Map<String, JdoneSysDataRange> loadFromDB() {
		JdoneSysDatarangeService rangeService = (JdoneSysDatarangeService) ServiceContext.getServiceByClass(JdoneSysDatarangeServiceImp.class);
		
		// Passes null for both the filter object and the order argument.
		List<JdoneSysDataRange> rangeList = rangeService.findList(null, null);
		if (rangeList == null || rangeList.size() == 0) return null;
		
		Map<String, JdoneSysDataRange> mapper = new HashMap<String, JdoneSysDataRange>(0);
		String mapperKey;
		for (JdoneSysDataRange dataRange : rangeList) {
			// For example, id "7" with mark "own" becomes key "7:own"; a later record with the
			// same key overwrites the earlier one.
			mapperKey = dataRange.getId() + ":" + dataRange.getMark();
			mapper.put(mapperKey, dataRange);
		}
		return mapper;
	}
	
	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static DataRangeManager getInstance() {
		// Creates the instance on the first call; later calls return the same object.
		if (DataRangeManager.manager == null) {
			DataRangeManager.manager = new DataRangeManager();
		}
		return DataRangeManager.manager;
	}
}
