/*
 * Shared string constants: name prefixes for asynchronous and synchronous before and after
 * node-process events, plus three two-digit back-type codes.
 */
package com.sydanex.jdone.modules.act.core;

public class ActConstant {

	//流程过程前置事件
	public static final String EVENT_ASYNC_ACT_NODE_PROCESS_PREFIX_BEFORE = "ASYNC_ACT_NODE_PROCESS_BEFORE_";
	
	//流程过程后置事件
	public static final String EVENT_ASYNC_ACT_NODE_PROCESS_PREFIX_AFTER = "ASYNC_ACT_NODE_PROCESS_AFTER_";
	
	//流程过程前置事件(同步)
	public static final String EVENT_SYNC_ACT_NODE_PROCESS_PREFIX_BEFORE = "SYNC_ACT_NODE_PROCESS_BEFORE_";
	
	//流程过程后置事件(同步)
	public static final String EVENT_SYNC_ACT_NODE_PROCESS_PREFIX_AFTER = "SYNC_ACT_NODE_PROCESS_AFTER_";
	
	
	public static final String ACT_BACK_TYPE_LAST = "01";
	
	public static final String ACT_BACK_TYPE_FIRST = "02";
	
	public static final String ACT_BACK_TYPE_ANY = "03";
}
