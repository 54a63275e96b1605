/*
 * Supplies the framework Logger for a class by wrapping an SLF4J logger, named after that class,
 * in a JdoneLogger.
 */
package com.sydanex.jdone.modules.log.logTracer;

import com.sydanex.framework.core.log.LogTracer;
import com.sydanex.framework.core.log.Logger;

import org.slf4j.LoggerFactory;

public class JdoneLogTracer implements LogTracer{

	@Override
	public Logger getLogger(Class<?> clz) {
		return new JdoneLogger(LoggerFactory.getLogger(clz));
	}

}
