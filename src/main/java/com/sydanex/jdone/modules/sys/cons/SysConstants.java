/*
 * Collects the string codes shared across the system modules: the property that switches caching
 * on, cache names and key prefixes, resource type names used for permission ranges, workflow
 * recipient and return types, event operation types and the cache message topic. AppManager reads
 * SYS_ENABLE_CACHE_PROP_NAME and SYS_RES_APP from here.
 */
package com.sydanex.jdone.modules.sys.cons;

/**
 * Declared final, with only public static final strings that other classes read directly.
 */
public final class SysConstants {
	/**
	 * 是否启用系统缓存属性名称
	 */
	public static final String SYS_ENABLE_CACHE_PROP_NAME = "sys.enableCache";
	/**
	 * 系统当前用户的缓存key前缀json
	 */
	public static final String SYS_SESSIONUSER_CACHE_PREFIX = "___SESSIONUSER___";
	/**
	 * 应用系
	 */
	public static final String SYS_RES_APP = "app";
	/**
	 * 菜单
	 */
	public static final String SYS_RES_MENU = "menu";
	/**
	 * 操作
	 */
	public static final String SYS_RES_OPER = "oper";
	/**
	 * 角色
	 */
	public static final String SYS_RES_ROLE = "role";
	/**
	 * 权限范围
	 */
	public static final String SYS_RES_DATARANGE = "datarange";
	
	/**
	 * 系统参数缓存名称
	 */
	public static final String SYS_PARAM_CACHE_NAME="cache-param";
	/**
	 * 系统字典缓存名称
	 */
	public static final String SYS_DIC_CACHE_NAME = "cache-dic";
	/**
	 * 创建字典文件的路径系统参数名称
	 */
	public static final String DIC_CREATE_PATH_PARAM_NAME = "dicPath";
	/**
	 * 创建字典文件的默认路径
	 */
	public static final String DIC_CREATE_PATH_DEFAULT = "static/dic";
	/**
	 * 待办处理类型 - 角色
	 */
	public static final String ACT_RECOBJ_TYPE_ROLE = "role";
	
	/**
	 * 待办处理类型 - 人
	 */
	public static final String ACT_RECOBJ_TYPE_USER = "user";
	
	/**
	 * 退回到上一个节点
	 */
	public static final String ACT_BACK_TYPE_LAST = "01";
	/**
	 * 退回朝第一个节点
	 */
	public static final String ACT_BACK_TYPE_FIRST = "02";
	/**
	 * 退回到任意一节点
	 */
	public static final String ACT_BACK_TYPE_ANY = "03";
	
	/**
	 * [数据变更提醒] 消息类型
	 */
	public static final String DATA_MODIFY_MSG_TYPE = "tysjbg";
	
	/**
	 * [数据变更提醒] 下发
	 */
	public static final String DATA_MODIFY_TYPE_DSP = "01";
	
	/**
	 * Shares the value 02 with ACT_BACK_TYPE_FIRST, so the code that reads it, not the value
	 * alone, decides which meaning a 02 carries.
	 */
	public static final String ACT_BACK_TYPE_APPROVE = "02";
	
	/**
	 * Equal to ACT_BACK_TYPE_ANY (03); the same caution applies.
	 */
	public static final String ACT_BACK_TYPE_REJECT = "03";
	
	/**
	 * Continues the two-digit sequence of these codes with 04.
	 */
	public static final String ACT_BACK_TYPE_YCX = "04";
	
	/**
	 * 流程审批人调整异步调用操作类型
	 */
	public static final String ACT_APPROVER_MODIFY_ASYNC = "ACT_APPROVER_MODIFY_ASYNC";
	
	/**
	 * 流程审批人调整同步调用操作类型
	 */
	public static final String ACT_APPROVER_MODIFY_SYNC = "ACT_APPROVER_MODIFY_SYNC";


	/**
	 * 添加用户异步调用操作类型
	 */
	public static final String EVENT_USER_MODIFY_ADD = "USER_MODIFY_ADD";

	/**
	 * 修改用户异步调用操作类型
	 */
	public static final String EVENT_USER_MODIFY_UPDATE = "USER_MODIFY_UPDATE";

	/**
	 * 删除用户异步调用操作类型
	 */
	public static final String EVENT_USER_MODIFY_DELETE = "USER_MODIFY_DELETE";



	/**
	 * JDone缓存消息主题
	 */
	public static final String JDONE_MSG_TOPIC = "jdone-framework";
}
