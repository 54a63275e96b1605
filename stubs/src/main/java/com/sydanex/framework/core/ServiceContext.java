// Stand-in for the maker's com.sydanex.framework.core.ServiceContext (not available); written from this project's callers.
package com.sydanex.framework.core;

import com.sydanex.framework.spring.SpringContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;

/** Static service lookup over the Spring context; answers null (logged) when there is no such bean. */
public class ServiceContext {

	private static final Logger LOG = LoggerFactory.getLogger(ServiceContext.class);

	public static <T> T getServiceByClass(Class<T> clz) {
		ApplicationContext ctx = context();
		try {
			return ctx == null ? null : ctx.getBean(clz);
		} catch (BeansException e) {
			LOG.warn("No bean of type {}: {}", clz.getName(), e.getMessage());
			return null;
		}
	}

	public static Object getServiceByName(String beanName) {
		ApplicationContext ctx = context();
		try {
			return ctx == null ? null : ctx.getBean(beanName);
		} catch (BeansException e) {
			LOG.warn("No bean named {}: {}", beanName, e.getMessage());
			return null;
		}
	}

	private static ApplicationContext context() {
		ApplicationContext ctx = SpringContextHolder.getContext();
		if (ctx == null) {
			LOG.warn("Spring context not started yet");
		}
		return ctx;
	}
}
