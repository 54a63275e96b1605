// Stand-in for the maker's com.sydanex.framework.core.log.Logger (not available); written from this project's callers.
package com.sydanex.framework.core.log;

/** Framework logger: slf4j-style "{}" placeholders; a trailing Throwable argument is logged as the cause. */
public interface Logger {

	void debug(String msg, Object... args);

	void info(String msg, Object... args);

	void error(String msg, Object... args);
}
