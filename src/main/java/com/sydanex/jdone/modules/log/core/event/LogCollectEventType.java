package com.sydanex.jdone.modules.log.core.event;

/**
 * @description 定义日志收集相关事件类型
 */
public final class LogCollectEventType {

	/** 操作日志生成 **/
	public static final String OPERATION_LOG_COLLECT = "_OPERATION_LOG_COLLECT_";

	/** sql日志采集 **/
	public static final String SQL_EXCUTE_LOG_COLLECT = "_SQL_EXCUTE_LOG_COLLECT_";

	/** 接口调用日志采集 **/
	public static final String INTERFACE_CALL_LOG_COLLECT = "_INTERFACE_CALL_LOG_COLLECT_";

}
