package com.sydanex.jdone.modules.cache.core.event;

/**
 * 事件常量类
 *
 */

public class EventCons {

	/**
	 * 缓存连接器管理增加
	 */
	public final static String CONNECTOR_MANAGE_ADD = "CONNECTOR_MANAGE_ADD";
	/**
	 * 连接器删除
	 */
	public final static String CONNECTOR_MANAGE_RM = "CONNECTOR_MANAGE_RM";
	
	/**
	 * 缓存容器添加
	 */
	public final static String CONTAINER_MANAGE_ADD = "CONTAINER_MANAGE_ADD";
	/**
	 * 缓存容器删除
	 */
	public final static String CONTAINER_MANAGE_RM = "CONTAINER_MANAGE_RM";
	
	/**
	 * 缓存业务增加
	 */
	public final static String CACHE_BIZ_MANAGE_ADD = "CACHE_BIZ_MANAGE_ADD";
	/**
	 * 缓存业务删除
	 */
	public final static String CACHE_BIZ_MANAGE_RM = "CACHE_BIZ_MANAGE_RM";
	
}
