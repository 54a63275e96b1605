// Stand-in for the maker's com.sydanex.framework.core.log.LogTracer (not available); written from this project's callers.
package com.sydanex.framework.core.log;

/** Produces the Logger for a class; a LogTracer bean in the Spring context takes over LoggerFactory's loggers. */
public interface LogTracer {

	Logger getLogger(Class<?> clz);
}
