// Stand-in for the maker's com.sydanex.framework.msg.MessageProducerFactory (not available); written from this project's callers.
package com.sydanex.framework.msg;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.ServiceFactory;
import com.sydanex.framework.core.utils.IpAddressUtil;

import org.slf4j.LoggerFactory;

/** Prepares the in-process message producer: the sender identity put on messages that name none. */
public class MessageProducerFactory {

	public static void init(ServiceFactory factory) {
		String appMark = PropertiesManager.getProp("conf.appname", "jdone");
		String ip = IpAddressUtil.getLocalHostIpAddress();
		MessageProduceCenter.configure(appMark, appMark, ip);
		LoggerFactory.getLogger(MessageProducerFactory.class).info("message producer ready (in process, no broker): app {} at {}", appMark, ip);
	}
}
