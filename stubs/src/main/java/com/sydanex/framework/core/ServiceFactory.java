// Stand-in for the maker's com.sydanex.framework.core.ServiceFactory (not available); written from this project's callers.
package com.sydanex.framework.core;

import org.springframework.context.ApplicationContext;

/** The started Spring context, handed to SystemStartServlet.extraInit and the XxxFactory.init(factory) calls. */
public class ServiceFactory {

	private final ApplicationContext context;

	public ServiceFactory(ApplicationContext context) {
		this.context = context;
	}

	public ApplicationContext getContext() {
		return context;
	}
}
