// Stand-in for the maker's com.sydanex.framework.core.log.LoggerFactory (not available); written from this project's callers.
package com.sydanex.framework.core.log;

import com.sydanex.framework.spring.SpringContextHolder;

import org.springframework.context.ApplicationContext;

/**
 * Hands out Loggers. Loggers are usually taken in static initialisers, before Spring has started, so each
 * one looks on every call for a LogTracer bean in the Spring context (e.g. the project's JdoneLogTracer)
 * and uses the Logger it produces; until there is one, it writes to slf4j.
 */
public class LoggerFactory {

	private static volatile ApplicationContext tracerContext;
	private static volatile LogTracer tracer;

	public static Logger getLogger(Class<?> clz) {
		return new TracedLogger(clz);
	}

	private static LogTracer currentTracer() {
		ApplicationContext ctx = SpringContextHolder.getContext();
		if (ctx == null) {
			return null;
		}
		if (ctx != tracerContext) {
			LogTracer found = null;
			try {
				String[] names = ctx.getBeanNamesForType(LogTracer.class, false, false);
				if (names.length > 0) {
					found = ctx.getBean(names[0], LogTracer.class);
				}
			} catch (Exception e) {
				return null;
			}
			tracer = found;
			tracerContext = ctx;
		}
		return tracer;
	}

	private static final class TracedLogger implements Logger {
		private final Class<?> clz;
		private final org.slf4j.Logger slf4j;
		private LogTracer usedTracer;
		private Logger traced;

		TracedLogger(Class<?> clz) {
			this.clz = clz;
			this.slf4j = org.slf4j.LoggerFactory.getLogger(clz);
		}

		private Logger delegate() {
			LogTracer t = currentTracer();
			if (t == null) {
				return null;
			}
			synchronized (this) {
				if (t != usedTracer) {
					traced = t.getLogger(clz);
					usedTracer = t;
				}
				return traced;
			}
		}

		@Override
		public void debug(String msg, Object... args) {
			Logger d = delegate();
			if (d != null) {
				d.debug(msg, args);
			} else {
				slf4j.debug(msg, args);
			}
		}

		@Override
		public void info(String msg, Object... args) {
			Logger d = delegate();
			if (d != null) {
				d.info(msg, args);
			} else {
				slf4j.info(msg, args);
			}
		}

		@Override
		public void error(String msg, Object... args) {
			Logger d = delegate();
			if (d != null) {
				d.error(msg, args);
			} else {
				slf4j.error(msg, args);
			}
		}
	}
}
