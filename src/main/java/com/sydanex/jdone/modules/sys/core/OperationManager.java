/*
 * Decides which operations a system and role may use. Every operation is read through the
 * operation service into a map keyed "id:mark". When sys.enableCache is "true", the
 * single-operation lookup reads that map from the framework local cache, while getOperationList
 * reads the database on each call. Both apply the same checks for non-super-admins: a system range
 * check through SysResRangeManager for operations with a positive isEnableRange, then the role
 * permission calculation for operations with a positive isEnableAuth.
 */
package com.sydanex.jdone.modules.sys.core;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.cache.nimpl.FrameworkCacheFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.sys.entity.JdoneSysOperation;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPerRange;
import com.sydanex.jdone.modules.sys.entity.JdoneSysPermission;
import com.sydanex.jdone.modules.sys.service.JdoneSysOperationService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysOperationServiceImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 操作权限管理器
 */
public class OperationManager {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static OperationManager manager;
	/**
	 * Single cache key for the whole id:mark map; resetCache removes the same key.
	 */
	private final static String CACHE_PREFIX = "cache_sys_res_oper";
	
	private boolean useCache = false;
	
	private OperationManager() {
		// Read once when the instance is built.
		this.useCache = "true".equals(PropertiesManager.getProp("sys.enableCache"));
	}
	
	/**
	 * 获取可访问的操作权限列表
	 * 
	 * @param orgSysCode 当前系统ID
	 * @param roleCode 当前用户角色编号
	 * @return
	 */
	public List<JdoneSysOperation> getOperationList(String orgSysCode, String roleCode, boolean isSuperAdmin) {
		List<JdoneSysOperation> operateList = new ArrayList<JdoneSysOperation>(0);
		
		// Reads the database directly on every call instead of going through getCacheMapper.
		Map<String, JdoneSysOperation> mapper = this.loadFromDB();
		if (mapper == null) return operateList;
		
		for (Entry<String, JdoneSysOperation> entry : mapper.entrySet()) {
			operateList.add(entry.getValue());
		}
		
		List<JdoneSysOperation> resultList = new ArrayList<JdoneSysOperation>(0);
		if (! isSuperAdmin) {
			List<JdoneSysOperation> resultTempList = new ArrayList<JdoneSysOperation>(0); 
			
			SysResRangeManager rangeManager = SysResRangeManager.getInstance();
			Map<String, JdoneSysPerRange> cacheRangeMapper = rangeManager.getCacheMapper("oper");
			for (JdoneSysOperation operatetion : operateList) {
				// Any positive isEnableRange turns on the range check; null, zero or negative
				// means unrestricted.
				boolean isEnableRange = (operatetion.getIsEnableRange() != null && operatetion.getIsEnableRange().intValue() > 0);
				if (! isEnableRange) {
					resultTempList.add(operatetion);
				} else {
					// An empty or null range map drops every range-enabled operation.
					if (cacheRangeMapper != null && cacheRangeMapper.size() > 0) {
						if (rangeManager.isInRange("oper", operatetion.getId(), orgSysCode, cacheRangeMapper)) {
							resultTempList.add(operatetion);
						}
					}
				}
			}
			
			// 处理是否有权限访问
			SysRoleResManager roleResManager = SysRoleResManager.getInstance();
			List<JdoneSysPermission> rolePermissionList = roleResManager.getResPermissionList("oper", roleCode);
			for (JdoneSysOperation operation : resultTempList) {
				boolean isEnableAuth = (operation.getIsEnableAuth() != null && operation.getIsEnableAuth().intValue() > 0);
				if (! isEnableAuth) {
					resultList.add(operation);
				} else {
					// A role with no "oper" permissions loses every auth-enabled operation.
					if (rolePermissionList != null && rolePermissionList.size() > 0) {
						Boolean matchResult = (Boolean)roleResManager.roleCalculate("oper", operation.getId(), roleCode, rolePermissionList);
						if (matchResult != null && matchResult) {
							resultList.add(operation);
						}
					}
				}
			}
		} else {
			// Super admins receive every operation without either check.
			resultList.addAll(operateList);
		}
		// The order comes from JdoneSysOperation's natural ordering.
		Collections.sort(resultList);
		return resultList;
	}
	
	/**
	 * 获取某个操作权限
	 * 
	 * @param operMark 权限标识
	 * @param orgSysCode 当前系统ID
	 * @param roleCode 当前用户角色编号
	 * @param isSuperAdmin 是否为超级管理员
	 * @return
	 */
	public JdoneSysOperation getOperation(String operMark, String orgSysCode, String roleCode, boolean isSuperAdmin) {
		// idOrMark matching means operMark may also be an operation id.
		JdoneSysOperation oper = this.getOperation(operMark);
		if (oper == null) return null;
		if (isSuperAdmin) return oper;
		
		boolean isEnableRange = (oper.getIsEnableRange() != null && oper.getIsEnableRange().intValue() > 0);
		if (isEnableRange) {
			// 判断是否在权限范围内
			SysResRangeManager rangeManager = SysResRangeManager.getInstance();
			Map<String, JdoneSysPerRange> cacheRangeMapper = rangeManager.getCacheMapper("oper");
			// Called even when the range map is null or empty; the result then depends on
			// SysResRangeManager.
			if (! rangeManager.isInRange("oper", oper.getId(), orgSysCode, cacheRangeMapper)) {
				return null;
			}
		}
		
		boolean isEnableAuth = (oper.getIsEnableAuth() != null && oper.getIsEnableAuth().intValue() > 0);
		if (isEnableAuth) {
			SysRoleResManager roleResManager = SysRoleResManager.getInstance();
			List<JdoneSysPermission> rolePermissionList = roleResManager.getResPermissionList("oper", roleCode);
			// Unlike getOperationList, this is called even when the permission list is null or
			// empty.
			Boolean matchResult = (Boolean)roleResManager.roleCalculate("oper", oper.getId(), roleCode, rolePermissionList);
			// A null or false result hides the operation.
			if (matchResult == null || (! matchResult)) {
				return null;
			}
		}
		return oper;
	}
	
	/**
	 * 根据权限标识或权限编号获取某个操作权限
	 * 
	 * @param idOrMark
	 * @return
	 */
	private JdoneSysOperation getOperation(String idOrMark) {
		if (StringUtils.isEmpty(idOrMark)) return null;
		Map<String, JdoneSysOperation> mapper = this.getCacheMapper();
		if (mapper == null || mapper.size() == 0) return null;
		String key;
		String[] arr;
		String id;
		String mark;
		for (Entry<String, JdoneSysOperation> entry : mapper.entrySet()) {
			key = entry.getKey();
			if (StringUtils.isEmpty(key)) continue;
			
			// For example, "12:edit" splits into id "12" and mark "edit"; a key such as "12:"
			// splits into one part and is skipped.
			arr = key.split(":");
			if (arr.length > 1) {
				id = arr[0];
				mark = arr[1];
				
				// HashMap iteration order is not fixed, so if one operation's id equals another's
				// mark, which one is returned can vary.
				if (idOrMark.equals(id) || idOrMark.equals(mark)) {
					return entry.getValue();
				}
			}
		}
		return null;
	}
	
	/**
	 * 重置操作权限缓存
	 */
	public void resetCache() {
		FrameworkCacheFactory.getFrameworkLocalCache().remove("cache-default", new String[]{OperationManager.CACHE_PREFIX});
	}
	
	/**
	 * 获取所有操作权限
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<String, JdoneSysOperation> getCacheMapper() {
		Map<String, JdoneSysOperation> mapper = null;
		if (useCache) {
			mapper = (Map<String, JdoneSysOperation>)FrameworkCacheFactory.getFrameworkLocalCache().getValue(
					"cache-default", 
					OperationManager.CACHE_PREFIX);
		}
		
		if (mapper == null || mapper.size() == 0) {
			mapper = this.loadFromDB();
			// Unlike DataRangeManager, only a non-empty map is stored.
			if (mapper != null && mapper.size() > 0 && useCache) {
				FrameworkCacheFactory.getFrameworkLocalCache().put(
						"cache-default", 
						OperationManager.CACHE_PREFIX, 
						mapper, 
						180 * 1000l);
			}
		}
		return mapper;
	}
	
	/**
	 * 从数据库加载所有操作权限
	 * 
	 * @return
	 */
	private Map<String, JdoneSysOperation> loadFromDB() {
		JdoneSysOperationService operService = (JdoneSysOperationService) ServiceContext.getServiceByClass(JdoneSysOperationServiceImp.class);
		
		List<JdoneSysOperation> operList = operService.findList(null, null);
		if (operList == null || operList.size() == 0) return null;
		
		Map<String, JdoneSysOperation> mapper = new HashMap<String, JdoneSysOperation>(0);
		String key;
		for (JdoneSysOperation oper : operList) {
			// A later operation with the same id and mark overwrites the earlier one in the map.
			key = oper.getId() + ":" + oper.getMark();
			mapper.put(key, oper);
		}
		return mapper;
	}
	
	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static OperationManager getInstance() {
		// Creates the instance on the first call; later calls return the same object.
		if (OperationManager.manager == null) {
			OperationManager.manager = new OperationManager();
		}
		return OperationManager.manager;
	}
}
