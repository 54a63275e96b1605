/*
 * Forwards the JdoneLogInterfaceCall carried as the first argument of each
 * INTERFACE_CALL_LOG_COLLECT event to LogProcessCenter.collect.
 */
package com.sydanex.jdone.modules.log.core.handle;

import com.sydanex.framework.log.LogProcessCenter;
import com.sydanex.framework.spring.event.EventHandle;
import com.sydanex.framework.spring.event.EventHandleMark;
import com.sydanex.framework.spring.event.FrameworkEvent;
import com.sydanex.jdone.modules.log.core.event.LogCollectEventType;
import com.sydanex.jdone.modules.log.entity.JdoneLogInterfaceCall;

import org.springframework.stereotype.Component;

/**
 * @description 接口调用日志采集事件处理类
 */
@Component
@EventHandleMark(events = LogCollectEventType.INTERFACE_CALL_LOG_COLLECT)
public class InterfaceCallLogEventHandle implements EventHandle {

	@Override
	public void done(FrameworkEvent evt) {
		// There is no try block here: a missing or differently typed argument throws out of done.
		JdoneLogInterfaceCall interfaceCallLog = (JdoneLogInterfaceCall) evt.getTranArgs()[0];
		LogProcessCenter.collect(interfaceCallLog);
	}

}
