// Stand-in for the maker's com.sydanex.framework.spring.SpringContextHolder (not available); written from this project's callers.
package com.sydanex.framework.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.ContextLoader;

/** Static holder of the root Spring ApplicationContext; declared as a bean in the root context. */
public class SpringContextHolder implements ApplicationContextAware {

	private static volatile ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	/** The root context; falls back to the web application's root context; null before start. */
	public static ApplicationContext getContext() {
		ApplicationContext c = context;
		return c != null ? c : ContextLoader.getCurrentWebApplicationContext();
	}
}
