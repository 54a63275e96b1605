// Stand-in for the maker's com.sydanex.framework.web.servlet.SystemStartServlet (not available); written from this project's callers.
package com.sydanex.framework.web.servlet;

import com.sydanex.framework.core.ServiceFactory;
import com.sydanex.framework.spring.SpringContextHolder;
import com.sydanex.framework.web.WebContext;

import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Load-on-startup servlet that boots the framework: takes the root WebApplicationContext (from
 * ContextLoaderListener), hands it to SpringContextHolder, sets WebContext's
 * paths and calls the project's extraInit with a ServiceFactory over that context.
 */
public abstract class SystemStartServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(SystemStartServlet.class);

	@Override
	public void init() throws ServletException {
		ServletContext sc = getServletContext();
		WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(sc);
		if (ctx == null) {
			throw new ServletException("No root WebApplicationContext: is ContextLoaderListener declared in web.xml?");
		}
		new SpringContextHolder().setApplicationContext(ctx);
		WebContext.REQUEST_ROOT_PATH = sc.getContextPath();
		String real = sc.getRealPath("/");
		if (real != null) {
			WebContext.DEPLOY_ROOT_PATH = real.endsWith(File.separator) ? real.substring(0, real.length() - 1) : real;
		}
		LOG.info("System start: {}", sc.getContextPath());
		try {
			extraInit(new ServiceFactory(ctx));
		} catch (RuntimeException e) {
			LOG.error("System start failed", e);
			throw new ServletException("System start failed: " + e.getMessage(), e);
		}
	}

	/** The project's start steps. */
	public abstract void extraInit(ServiceFactory factory);

	@Override
	public void destroy() {
		LOG.info("System stop");
		super.destroy();
	}
}
