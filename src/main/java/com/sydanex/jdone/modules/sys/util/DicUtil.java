/*
 * Translates dictionary codes into names, first from a cache and then from the database. Each
 * method builds keys of the form "dicName::code" and batch-reads them from the cache named by
 * getDicCacheName. Misses are grouped by dictionary for DicManageHelper.getMultiTranslateFromDB,
 * and any rows the database returns are written back with putMulti before the output is assembled.
 * Any code whose name is found in neither place keeps the code itself as its value. The list
 * variants add a "<field>Name" entry to each row map.
 */
package com.sydanex.jdone.modules.sys.util;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.cache.CacheUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.core.utils.reflect.PropertyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典工具类
 */
public class DicUtil {
	
	/**
	 * Last fallback, used when neither the property nor the system parameter yields a cache name.
	 */
	private static String DEFAULT_DIC_CACHE_NAME = "cache-dic";
	
	/**
	 * The same key is looked up first in the properties file and then in the system parameters.
	 */
	private static String DIC_CACHE_NAME_VAR_NAME = "sys.dic.cache";

	/**
	 * 根据代码获取对应的信息
	 * 
	 * @param dicName
	 *            字典名称
	 * @param code
	 *            代码值
	 * @return 名称
	 */
	public static String translate(String dicName, String code) {
		// A null separator makes multiple names come back joined by commas.
		return translate(dicName, code, null);
	}

	/**
	 * 根据代码（单个代码或多个代码逗号分隔）获取对应的信息
	 * 
	 * @param dicName
	 *            字典名称
	 * @param code
	 *            代码值[aa,bb,cc或者aa]
	 * @param resultSplit
	 *            返回结果多个的时候用来分隔的字符,缺省为[,]
	 * @return 名称
	 */
	public static String translate(String dicName, String code, String resultSplit) {

		if (StringUtils.isNullBlank(code)) {
			return "";
		}
		// Keys are de-duplicated and empty pieces skipped. For dicName "sex" and code "a,,b,a",
		// only "sex::a" and "sex::b" are requested.
		String[] codes = code.split(",");
		// map.key=dicName::code值,map.value=名称
		Map<Object, Object> translateKeyValueMap = new HashMap<Object, Object>(0);
		List<String> codeList = new ArrayList<String>(0);
		for (String s : codes) {
			if (StringUtils.isNotEmpty(s)) {
				String cacheKey = dicName + "::" + s;
				// codeList不允许有重复值
				if (!codeList.contains(cacheKey)) {
					translateKeyValueMap.put(cacheKey, s);
					// 初始默认值,转为代码值
					codeList.add(cacheKey);
				}
			}
		}
		// Input made only of separators, such as ",,", leaves no key to look up.
		if (codeList.size() == 0) {
			return "";
		}
		// map.key=字典名称,map.value=未缓存的代码值列表
		Map<String, List<String>> noCacheKeysMap = new HashMap<String, List<String>>(0);
		Map<String, Object> resultMap = CacheUtil.getMultiValue(DicUtil.getDicCacheName(),
				codeList.toArray(new String[0]));

		if (resultMap != null) {
			for (Map.Entry<String, Object> entry : resultMap.entrySet()) {
				// A cache entry counts as missing when its value is null or empty; it is queued
				// for the database and reset to its own code.
				if((entry.getValue() == null) || !StringUtils.isNotEmpty((String) entry.getValue())) {
					String key = entry.getKey();
					String[] kvArr = key.split("::");
					// Every miss goes under the single dicName passed in.
					List<String> dicNoKeyList = noCacheKeysMap.get(dicName);
					if (dicNoKeyList == null) {
						dicNoKeyList = new ArrayList<String>(0);
						noCacheKeysMap.put(dicName, dicNoKeyList);
					}
					dicNoKeyList.add(kvArr[1]);
					//重置，值为代码值
					resultMap.put(key, kvArr[1]);
				}
			}
			//覆盖有值的，无缓存
			translateKeyValueMap.putAll(resultMap);
		} else {
			// With no cache result at all, every collected key is sent to the database.
			for (Map.Entry<Object, Object> entry : translateKeyValueMap.entrySet()) {
				String key = (String) entry.getKey();
				String[] kvArr = key.split("::");
				List<String> dicNoKeyList = noCacheKeysMap.get(dicName);
				if (dicNoKeyList == null) {
					dicNoKeyList = new ArrayList<String>(0);
					noCacheKeysMap.put(dicName, dicNoKeyList);
				}
				dicNoKeyList.add(kvArr[1]);
			}
		}
		// 从数据库获取
		Map<String, String> translateFromDbMap = DicManageHelper.getMultiTranslateFromDB(noCacheKeysMap);
		// The cache and the result are updated only when the database returns at least one row.
		if(translateFromDbMap != null && translateFromDbMap.size() > 0) {
			CacheUtil.putMulti(DicUtil.getDicCacheName(), translateFromDbMap);
			//覆盖数据库的，无缓存
			translateKeyValueMap.putAll(translateFromDbMap);
		}

		String out = "";
		String outSplit = ",";
		if (StringUtils.isNotEmpty(resultSplit)) {
			outSplit = resultSplit;
		}
		// Walks the original codes, not the de-duplicated list, so order and repeats are kept.
		// "a,,b,a" builds "nA,,nB,nA," before the trailing separator is cut.
		for (String s : codes) {
			String translateValue = "";
			if (StringUtils.isNotEmpty(s)) {
				translateValue = (String) translateKeyValueMap.get(dicName + "::" + s);
			}
			out += translateValue + outSplit;
		}
		if (out.length() > 0) {
			// lastIndexOf removes just the one trailing separator, even when resultSplit is longer
			// than one character.
			out = out.substring(0, out.lastIndexOf(outSplit));
		}

		return out;
	}

	/**
	 * 将list对象里的代码根据
	 * {@linkplain Map<String,String>} 中相应的字典名称进行转换成对应的名称
	 * <p>
	 * 将转换值放入到原来代码字段名称+Name的字段上，如：orgType(类型代码)->orgTypeName(类型名称)
	 * </p>
	 * <p>
	 * 注：数组类型则将以英文逗号分隔形成字符串
	 * </p>
	 * 
	 * @param list
	 *            值Bean集合
	 * @param protyMapper
	 *            属性页转换字典映射关系
	 * @return
	 */
	public static <T> List<Map<String, Object>> translate(List<T> list, Map<String, String> protyMapper) {

		// A null or empty list, or a null mapper, gives an empty result without touching the
		// cache.
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>(0);
		if ((list == null) || (list.size() == 0)) {
			return result;
		} else if (protyMapper == null) {
			return result;
		} else {
			// map.key=dicName::code值,map.value=名称
			Map<Object, Object> translateKeyValueMap = new HashMap<Object, Object>(0);
			List<String> keyList = new ArrayList<String>(0);

			boolean isMap = false;
			// Only the first element decides whether rows are treated as Maps. Map rows are
			// changed in place; other objects are copied into a property map by PropertyUtil.
			if (list.get(0) instanceof Map) {
				isMap = true;
			}
			try {
				for (int i = 0; i < list.size(); i++) {
					Object obj = list.get(i);
					Map<String, Object> objMap = null;
					if (isMap) {
						objMap = (Map<String, Object>) obj;
					} else {
						// 获取对象所有属性及属性值
						objMap = PropertyUtil.getObjectProps(obj.getClass(), obj);
					}
					result.add(objMap);
					// The first pass gathers distinct "dicName::code" keys across all rows and all
					// mapped fields. protyMapper maps a field name to its dictionary name.
					for (Map.Entry<String, String> entry : protyMapper.entrySet()) {
						// 获取值
						String protyName = entry.getKey();
						Object valObj = objMap.get(protyName);
						if (valObj == null) {
							continue;
						}
						String value = String.valueOf(valObj);
						if (!StringUtils.isNotEmpty(value)) {
							continue;
						}
						for (String s : value.split(",")) {
							String cacheKey = protyMapper.get(protyName) + "::" + s;
							if (StringUtils.isNotEmpty(s) && !keyList.contains(cacheKey)) {
								translateKeyValueMap.put(cacheKey, s);
								keyList.add(cacheKey);
							}
						}
					}
				}
			} catch (Exception e) {
				// If reading a row fails, the failure is printed; rows already added are still
				// translated in the second pass.
				e.printStackTrace();
			}
			// map.key=字典名称,map.value=未缓存的代码值列表
			Map<String, List<String>> noCacheKeysMap = new HashMap<String, List<String>>(0);
			Map<String, Object> resultMap = CacheUtil.getMultiValue(DicUtil.getDicCacheName(),
					keyList.toArray(new String[0]));

			if (resultMap != null) {
				for (Map.Entry<String, Object> entry : resultMap.entrySet()) {
					if((entry.getValue() == null) || !StringUtils.isNotEmpty((String) entry.getValue())) {
						String key = entry.getKey();
						String[] kvArr = key.split("::");
						// Unlike the single-code method, the dictionary name comes from the key
						// prefix, so misses are grouped by dictionary.
						String dicName = kvArr[0];
						List<String> dicNoKeyList = noCacheKeysMap.get(dicName);
						if (dicNoKeyList == null) {
							dicNoKeyList = new ArrayList<String>(0);
							noCacheKeysMap.put(dicName, dicNoKeyList);
						}
						dicNoKeyList.add(kvArr[1]);
						//重置，值为代码值
						resultMap.put(key, kvArr[1]);
					}
				}
				//覆盖有值的，无缓存
				translateKeyValueMap.putAll(resultMap);
			} else {
				for (Map.Entry<Object, Object> entry : translateKeyValueMap.entrySet()) {
					String key = (String) entry.getKey();
					String[] kvArr = key.split("::");
					String dicName = kvArr[0];
					List<String> dicNoKeyList = noCacheKeysMap.get(dicName);
					if (dicNoKeyList == null) {
						dicNoKeyList = new ArrayList<String>(0);
						noCacheKeysMap.put(dicName, dicNoKeyList);
					}
					dicNoKeyList.add(kvArr[1]);
				}
			}
			// 从数据库获取
			Map<String, String> translateFromDbMap = DicManageHelper.getMultiTranslateFromDB(noCacheKeysMap);
			if(translateFromDbMap != null && translateFromDbMap.size() > 0) {
				CacheUtil.putMulti(DicUtil.getDicCacheName(), translateFromDbMap);
				//覆盖数据库的，无缓存
				translateKeyValueMap.putAll(translateFromDbMap);
			}

			// 覆盖名称
			for (Map<String, Object> objMap : result) {

				for (Map.Entry<String, String> entry : protyMapper.entrySet()) {
					// 获取值
					String protyName = entry.getKey();
					Object valObj = objMap.get(protyName);

					if (valObj == null) {
						// A null code yields an empty name; an empty string is copied through as
						// is.
						valObj = "";
					} else {
						String valueString = String.valueOf(valObj);

						if (StringUtils.isNotEmpty(valueString)) {
							String out = "";
							String outSplit = ",";
							for (String s : valueString.split(",")) {
								String translateValue = "";
								if (StringUtils.isNotEmpty(s)) {
									String cacheKey = protyMapper.get(protyName) + "::" + s;
									translateValue = (String) translateKeyValueMap.get(cacheKey);
								}
								out += translateValue + outSplit;
							}
							if (out.length() > 0) {
								out = out.substring(0, out.lastIndexOf(outSplit));
							}
							valObj = out;
						}
					}
					objMap.put(protyName + "Name", valObj);
				}
			}
			return result;
		}
	}

	/**
	 * 将list对象里的代码根据
	 * dicNames 中相应的字典名称进行转换成对应的名称
	 * <p>
	 * 将转换值放入到原来代码字段名称+Name的字段上，如：orgType(类型代码)->orgTypeName(类型名称)
	 * </p>
	 * <p>
	 * 注：数组类型则将以英文逗号分隔形成字符串
	 * </p>
	 * 
	 * @param list
	 *            值Bean集合
	 * @param dicNames
	 *            字典名称数组,一一对应dicFields
	 * @param dicFields
	 *            代码字段数组
	 * 
	 * @return
	 */
	public static <T> List<Map<String, Object>> translate(List<T> list, String[] dicNames, String[] dicFields) {

		// Any missing or empty argument, or arrays of different length, gives an empty result.
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>(0);

		if ((list == null) || (list.size() == 0)) {
			return result;
		} else if ((dicNames == null) || (dicNames.length == 0)) {
			return result;
		} else if ((dicFields == null) || (dicFields.length == 0)) {
			return result;
		} else if (dicFields.length != dicNames.length) {
			return result;
		}

		Map<String, String> protyMapper = new HashMap<String, String>(0);
		// dicFields[i] is paired with dicNames[i]; if a field repeats, the last dictionary named
		// for it wins.
		for (int i = 0; i < dicNames.length; i++) {
			protyMapper.put(dicFields[i], dicNames[i]);
		}
		return DicUtil.translate(list, protyMapper);
	}
	
	/**
	 * 获取字典翻译缓存的缓存名称
	 * @return
	 */
    public static String getDicCacheName() {
    	//优先从配置文件中读取，如不存在则从系统参数里读取，如果都为空则按默认值设置
    	String cacheName = PropertiesManager.getProp(DIC_CACHE_NAME_VAR_NAME, DEFAULT_DIC_CACHE_NAME);
    	
    	// The system parameter is consulted only when the property lookup gives an empty value.
    	if(StringUtils.isEmpty(cacheName)) {
    		cacheName = SysUtil.getParamValue(DIC_CACHE_NAME_VAR_NAME);
    	}
    	if(StringUtils.isEmpty(cacheName)) {
    		cacheName = DEFAULT_DIC_CACHE_NAME;
    	}
    	return cacheName;
    }
}
